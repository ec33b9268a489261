package decode;

/**
 * A point the scanner found, in preview coordinates.
 */
public class ScanResult {
    /**
     * The fields are final, so a point never changes after it is made.
     */
    public final float x;
    public final float y;

    public ScanResult(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
