package app.network

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature

object Utils {
    /**
     * Pretty-prints JSON for the log; text that is not JSON comes back unchanged.
     */
    @JvmStatic
    fun formatJson(json: String?): String? {
        return try {
            // A parse failure is caught, so valid JSON comes back indented and anything else
            // unchanged.
            JSON.toJSONString(JSON.parse(json), SerializerFeature.PrettyFormat)
        } catch (e: Exception) {
            json
        }
    }
}
