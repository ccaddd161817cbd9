/*
 * Copies the resultStatus and result entries from a raw map. A null map, or a key the map lacks,
 * leaves that field null.
 */
package com.velnodex.worker.bean;

import java.util.Map;

/** 支付宝 payV2 的结果 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
}
