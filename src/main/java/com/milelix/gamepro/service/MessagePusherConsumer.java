/*
 * Adapts one MessagePusher to the c_2 callback: each instance forwards every b_2 event to one of
 * eight static MessagePusher handlers, picked by the index fixed at construction. Both fields are
 * final, so an instance always calls the same handler on the same pusher.
 */
package com.milelix.gamepro.service;

import qc.b_2;
import qc.c_2;

public final class MessagePusherConsumer implements c_2 {
    public final int index;
    public final MessagePusher pusher;

    public MessagePusherConsumer(MessagePusher pusher, int index) {
        this.index = index;
        this.pusher = pusher;
    }

    @Override
    public final void a(b_2 event) {
        switch (this.index) {
            case 0:
                MessagePusher.initLambda0(this.pusher, event);
                return;
            case 1:
                MessagePusher.initLambda1(this.pusher, event);
                return;
            case 2:
                MessagePusher.initLambda2(this.pusher, event);
                return;
            case 3:
                MessagePusher.initLambda3(this.pusher, event);
                return;
            case 4:
                MessagePusher.initLambda4(this.pusher, event);
                return;
            case 5:
                MessagePusher.initLambda5(this.pusher, event);
                return;
            case 6:
                MessagePusher.initLambda6(this.pusher, event);
                return;
            // Any index other than 0 to 6, negatives included, lands here, so index 7 and index 99
            // both run initLambda7.
            default:
                MessagePusher.initLambda7(this.pusher, event);
                return;
        }
    }
}
