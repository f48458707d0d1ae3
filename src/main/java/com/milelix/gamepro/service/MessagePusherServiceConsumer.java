/*
 * Forwards each b_2 event it receives through c_2 to one of two static MessagePusherService
 * handlers, chosen by the index given at construction.
 */
package com.milelix.gamepro.service;

import qc.b_2;
import qc.c_2;

public final class MessagePusherServiceConsumer implements c_2 {
    public final int index;
    public final MessagePusherService service;

    public MessagePusherServiceConsumer(MessagePusherService service, int index) {
        this.index = index;
        this.service = service;
    }

    @Override
    public final void a(b_2 event) {
        switch (this.index) {
            case 0:
                MessagePusherService.initLambda0(this.service, event);
                return;
            // Every index except 0 runs initLambda1.
            default:
                MessagePusherService.initLambda1(this.service, event);
                return;
        }
    }
}
