/*
 * Tape converter that stores each queued event as its Gson JSON in UTF-8. Bytes that do not parse
 * give null, so peek returns null for that entry and ApiEvents.dequeue treats it like an empty
 * queue.
 */
package com.midatia.common.events;

import com.squareup.tape.FileObjectQueue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class EventDataConverter implements FileObjectQueue.Converter<ApiEventData> {
    @Override
    public ApiEventData from(byte[] bytes) throws IOException {
        if (bytes == null) {
            return null;
        }
        String data = new String(bytes, Charset.forName("UTF-8"));
        return ApiEventData.deSerialize(data);
    }

    @Override
    public void toStream(ApiEventData o, OutputStream bytes) throws IOException {
        String serialized = o.serialize();
        if (serialized != null) {
            bytes.write(serialized.getBytes(Charset.forName("UTF-8")));
        }
    }
}
