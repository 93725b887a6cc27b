package com.rentatro.common.event;

/**
 * Event posted on the event bus: type is one of EventTypes, data an optional payload whose class
 * the subscriber of that type knows.
 */
public class MessageEvent {
    /**
     * The fields are final, so every subscriber of one post sees the same type and data.
     */
    private final String type;
    private final Object data;

    public MessageEvent(String type) {
        // data is null for events that carry no payload.
        this(type, null);
    }

    public MessageEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
