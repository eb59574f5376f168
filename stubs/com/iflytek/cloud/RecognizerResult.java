// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.RecognizerResult (not served here): a
// piece of recognised text as JSON. The stand-in recogniser never hears anything, so none is
// ever made.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
