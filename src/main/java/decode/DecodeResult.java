package decode;

import com.google.zxing.Result;

/** What a code in a picture decoded to. */
public class DecodeResult {
    /**
     * Wraps the zxing Result as given, without checking or copying it.
     */
    private final Result result;

    public DecodeResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
