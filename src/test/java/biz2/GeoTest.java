/*
 * Checks that a Geo.Response with five string fields set comes back equal after toByteArray and
 * parseFrom, and that parseFrom rejects a three-byte input that is not a valid message by throwing
 * InvalidProtocolBufferException.
 */
package biz2;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class GeoTest {
    @Test
    public void responseRoundTripsThroughBytes() throws Exception {
        Geo.Response response = Geo.Response.newBuilder().setCode("200").setIP("203.0.113.7")
                .setIpfeature("residential").setCty("DE").setIsEu("1").build();

        Geo.Response parsed = Geo.Response.parseFrom(response.toByteArray());

        assertEquals(response, parsed);
        assertEquals("DE", parsed.getCty());
        // A cleared string field reads back as the empty string rather than null.
        assertEquals("", parsed.toBuilder().clearCty().build().getCty());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void bytesThatAreNoMessageFailToParse() throws Exception {
        Geo.Response.parseFrom(new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff});
    }
}
