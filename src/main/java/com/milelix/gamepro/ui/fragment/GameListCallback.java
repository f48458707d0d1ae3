/*
 * Adapts five static GameListFragment handlers to Kotlin's one-argument function type, so each can
 * be passed where a Function1 is expected; the kind given at construction picks the handler that
 * every invoke call reaches.
 */
package com.milelix.gamepro.ui.fragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GameListCallback implements Function1 {
    public final int kind;
    public final GameListFragment fragment;

    public GameListCallback(GameListFragment gameListFragment, int i) {
        this.kind = i;
        this.fragment = gameListFragment;
    }

    @Override
    // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 expect a List; every other kind, negative ones included, casts the argument
        // to Integer.
        switch (this.kind) {
            case 0:
                return GameListFragment.onListLoaded(fragment, (List) obj);
            case 1:
                return GameListFragment.onListChanged(fragment, (List) obj);
            case 2:
                return GameListFragment.onListUpdated(fragment, (List) obj);
            case 3:
                return GameListFragment.onListReceived(fragment, (List) obj);
            default:
                return GameListFragment.onNumberChanged(fragment, (Integer) obj);
        }
    }
}
