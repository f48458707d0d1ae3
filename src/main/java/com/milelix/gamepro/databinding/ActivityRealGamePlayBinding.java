/*
 * Holds the views of R.layout.activity_real_game_play in final fields, built the same way as
 * ActivityRankingListBinding: inflate produces the view tree, bind looks up six children by id in
 * a fixed order, and the private constructor stores them. The root must be a RelativeLayout, which
 * serves as both rootView and container. The first missing view stops bind with a
 * NullPointerException naming its id.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milelix.gamepro.R;
import com.milelix.gamepro.ui.custom.LoopMarqueeTextView;
import com.milelix.gamepro.ui.custom.MovableImageView;
import com.milelix.gamepro.ui.custom.MovableLinearLayout;

public final class ActivityRealGamePlayBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final MovableImageView btnClose;

    @NonNull
    public final MovableImageView btnWallet;

    /**
     * Not looked up by id: bind casts the root to RelativeLayout, so this and rootView are one
     * object.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView ivMsgClose;

    @NonNull
    public final MovableLinearLayout llMessagePanel;

    @NonNull
    public final LoopMarqueeTextView tvNotice;

    /**
     * Typed LinearLayout, so the view under R.id.wv_game must be one for bind's cast to pass.
     */
    @NonNull
    public final LinearLayout wvGame;

    @NonNull
    public static ActivityRealGamePlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * attachToParent true needs a non-null parent; inflating with attachToRoot false keeps the
     * layout root, not the parent, as bind's argument.
     */
    @NonNull
    public static ActivityRealGamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_real_game_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    private ActivityRealGamePlayBinding(@NonNull RelativeLayout rootView, @NonNull MovableImageView btnClose, @NonNull MovableImageView btnWallet, @NonNull RelativeLayout container, @NonNull ImageView ivMsgClose, @NonNull MovableLinearLayout llMessagePanel, @NonNull LoopMarqueeTextView tvNotice, @NonNull LinearLayout wvGame) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnWallet = btnWallet;
        this.container = container;
        this.ivMsgClose = ivMsgClose;
        this.llMessagePanel = llMessagePanel;
        this.tvNotice = tvNotice;
        this.wvGame = wvGame;
    }

    /**
     * Checks views in declaration order; if ll_message_panel is missing, id was last set to
     * R.id.ll_message_panel, the message names it, and tv_notice is never searched for.
     */
    @NonNull
    public static ActivityRealGamePlayBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one is named in the error
        int id = R.id.btn_close;
        MovableImageView btnClose = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
            id = R.id.btn_wallet;
            MovableImageView btnWallet = (MovableImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnWallet != null) {
                // This cast runs only after btn_wallet is found; a root that is not a
                // RelativeLayout throws ClassCastException here.
                RelativeLayout container = (RelativeLayout) rootView;
                id = R.id.iv_msg_close;
                ImageView ivMsgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivMsgClose != null) {
                    id = R.id.ll_message_panel;
                    MovableLinearLayout llMessagePanel = (MovableLinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llMessagePanel != null) {
                        id = R.id.tv_notice;
                        LoopMarqueeTextView tvNotice = (LoopMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvNotice != null) {
                            id = R.id.wv_game;
                            LinearLayout wvGame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (wvGame != null) {
                                // container fills both the rootView and the container parameters.
                                return new ActivityRealGamePlayBinding(container, btnClose, btnWallet, container, ivMsgClose, llMessagePanel, tvNotice, wvGame);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
