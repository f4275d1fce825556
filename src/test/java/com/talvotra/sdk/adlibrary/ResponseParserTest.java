/*
 * Checks ResponseParser on the three forms an answer's data field takes. The first is plain JSON,
 * as an object or as text. The second is base64 text with eight filler characters inserted after
 * the first 20. The third is protobuf bytes in base64 after a ten-character prefix, which also
 * needs a sign field. The parser is shared through getInstance and keeps the sign it last read.
 */
package com.talvotra.sdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.talvotra.sdk.adlibrary.Response.drawFlow.DrawFlow;
import com.talvotra.sdk.adlibrary.databean.BaseDataResponse;
import com.talvotra.sdk.adlibrary.databean.drawflow.DrawFlowRequestResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three forms of a server answer's data: JSON, base64 with filler, protobuf bytes after filler. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    private final ResponseParser parser = ResponseParser.getInstance();

    /**
     * Builds an answer with code 1000 and message "ok"; the sign field is left out when sign is
     * null.
     */
    private static String answer(Object data, String sign) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 1000).put("message", "ok").put("data", data);
        return (sign == null ? answer : answer.put("sign", sign)).toString();
    }

    private static String base64(String text) {
        // NO_WRAP adds no line breaks, so positions counted in the text stay exact.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void jsonDataIsTheBeanAsObjectOrText() throws Exception {
        assertEquals("4", parser.parseResponse(answer(new JSONObject().put("state", "4"), null),
                BaseDataResponse.class).getState());
        assertEquals("4", parser.parseResponse(answer("{\"state\":\"4\"}", null), BaseDataResponse.class).getState());
    }

    @Test
    public void base64DataLosesTheEightCharactersAfterThe20thOnlyWhenLonger() throws Exception {
        String b64 = base64("{\"state\":\"4\",\"other\":\"some longer value\"}");
        // Eight X characters go in at index 20, and the parser must take them out again to decode
        // "4".
        String filled = b64.substring(0, 20) + "XXXXXXXX" + b64.substring(20);
        assertEquals("4", parser.parseBase64Response(answer(filled, null), BaseDataResponse.class).getState());

        String shortB64 = base64("{\"state\":\"4\"}");
        // Exactly 20 characters is not longer than 20, so nothing is removed and the text decodes
        // as it is.
        assertEquals(20, shortB64.length());
        assertEquals("4", parser.parseBase64Response(answer(shortB64, null), BaseDataResponse.class).getState());
    }

    @Test
    public void signedDataIsProtobufAfterTenCharactersAndNeedsTheSign() throws Exception {
        DrawFlow.DataVideoInfoflowV5 message = DrawFlow.DataVideoInfoflowV5.newBuilder().setOrderId("o-1")
                .setStrategyIdentifier(2).setParallelNumber(1).setVxxlNum(3).setVxxlTime(15)
                .addStrategyArr(DrawFlow.StrategyArr.newBuilder().setChannelIdentifier("7").setThirdAdsId("x")
                        .setThirdUnitId("u"))
                .build();
        // Ten characters come first, followed by the message's bytes in base64.
        String data = "0123456789" + Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP);

        DrawFlowRequestResponse bean = DrawFlowRequestResponse.fromProtobufData(
                DrawFlow.DataVideoInfoflowV5.parseFrom(parser.decodeSignedData(answer(data, "s-1"))));
        assertEquals("s-1", parser.getSign());
        assertEquals("o-1", bean.getOrderId());
        assertEquals(3, bean.vxxlNum);
        assertEquals(15, bean.vxxlTime);
        assertEquals("u", bean.getStrategyArr().get(0).getThirdUnitId());
        // The same data without a sign field makes decodeSignedData throw JSONException.
        assertThrows(JSONException.class, () -> parser.decodeSignedData(answer(data, null)));
    }
}
