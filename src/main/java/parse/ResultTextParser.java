package parse;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import decode.DecodeResult;

/** Reads a decoded code as what it holds (a link, text, ...); its toString is the text to show. */
public class ResultTextParser {

    public static ParsedResult parse(DecodeResult decodeResult) {
        // Types zxing does not recognise come back as plain text results.
        return ResultParser.parseResult(decodeResult.getResult());
    }
}
