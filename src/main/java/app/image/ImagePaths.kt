package app.image

object ImagePaths {
    /**
     * The plain file path, without a file:// prefix.
     */
    @JvmStatic
    fun normalizePath(path: String): String = path.removePrefix("file://")
}
