/*
 * Builds the form body of one gateway request. The private constructor puts funCode and a fresh
 * rpid first, each public constructor then adds its own fields in their order, and toBody
 * URL-encodes the values into one string.
 */
package com.dallanex.quickpay.net.http;

import android.content.Context;

import com.dallanex.quickpay.model.InitRequest;
import com.dallanex.quickpay.model.PayRequestParams;
import com.dallanex.quickpay.util.SerialNumberGenerator;
import com.dallanex.quickpay.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the gateway: the transaction code (funCode), a serial number (rpid) and the
 * fields, sent as a form; requestId tells the listener which request answered.
 */
public class ProtocolRequest {
    final int requestId;
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    /**
     * A new rpid is generated for each request object, so sending the same object again resends
     * the same serial number.
     */
    private ProtocolRequest(String funCode, int requestId, Context context) {
        this.requestId = requestId;
        fields.put("funCode", funCode);
        fields.put("rpid", SerialNumberGenerator.generateOrderId(context));
    }

    public ProtocolRequest(String funCode, InitRequest request, Context context) {
        // Init requests always carry requestId 1.
        this(funCode, 1, context);
        fields.putAll(request.fields);
    }

    public ProtocolRequest(String funCode, int requestId, String[][] params, Context context) {
        this(funCode, requestId, context);
        // Each row must hold at least a key and a value; a shorter row throws
        // ArrayIndexOutOfBoundsException.
        for (String[] param : params)
            fields.put(param[0], param[1]);
    }

    public ProtocolRequest(String funCode, int requestId, PayRequestParams params, Context context) {
        this(funCode, requestId, context);
        fields.putAll(params.fields);
    }

    String toBody() throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> e : fields.entrySet())
            StringUtils.appendParam(sb, e.getKey(), e.getValue() == null ? null : URLEncoder.encode(e.getValue(), "UTF-8"));
        return sb.toString();
    }
}
