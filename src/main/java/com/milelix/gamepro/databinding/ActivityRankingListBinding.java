/*
 * Wraps the views of the R.layout.activity_ranking_list layout in typed, final fields so callers
 * can reach them without doing their own lookups. An instance comes from one of the two inflate
 * methods, which inflate the layout and hand its root to bind, or from calling bind directly on a
 * view tree that is already inflated. bind looks up each child by id in a fixed order and passes
 * the results to the private constructor, which only stores them; since every field is final,
 * nothing changes afterwards. If a checked view is missing, bind throws a NullPointerException
 * naming the first missing id instead of returning a binding.
 */
package com.milelix.gamepro.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milelix.gamepro.R;
import com.milelix.gamepro.util.MyNoPaddingTextView;

/**
 * The constructor is private, so bind is the only way to create an instance, and each instance
 * refers to the views of exactly one view tree.
 */
public final class ActivityRankingListBinding {
    /**
     * Same object as the public root field: bind passes its cast argument for both, and getRoot
     * and getRootLayout both return this one.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clLeft;

    @NonNull
    public final ConstraintLayout clNo1To3;

    /**
     * First view whose lookup bind checks; if R.id.iv_back is absent, the error names it and no
     * later view is searched for.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    /**
     * ivBgNo1 through ivBgNo3U are looked up in the order they are declared here, each only after
     * the one before it was found.
     */
    @NonNull
    public final ImageView ivBgNo1;

    @NonNull
    public final ImageView ivBgNo1U;

    @NonNull
    public final ImageView ivBgNo2;

    @NonNull
    public final ImageView ivBgNo2U;

    @NonNull
    public final ImageView ivBgNo3;

    @NonNull
    public final ImageView ivBgNo3U;

    /**
     * Filled from R.id.iv_bg_title, checked right after the six views above.
     */
    @NonNull
    public final ImageView ivBgTitle;

    @NonNull
    public final ImageView ivRankingListText;

    @NonNull
    public final ImageView ivRecord;

    /**
     * Typed LinearLayout, so a view of another class under R.id.ll_none makes the cast in bind
     * throw ClassCastException rather than the NullPointerException for missing views.
     */
    @NonNull
    public final LinearLayout llNone;

    /**
     * Typed ConstraintLayout, so the view under R.id.ll_notice_tab must be a ConstraintLayout (or
     * subclass) for bind's cast to pass.
     */
    @NonNull
    public final ConstraintLayout llNoticeTab;

    /**
     * Last view checked before bind takes the root; filled from R.id.ranking_recycler_view.
     */
    @NonNull
    public final RecyclerView rankingRecyclerView;

    /**
     * Not looked up by id: bind casts the view it was given, so this is the very object held in
     * rootView and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from R.id.sl_ranking; its lookup runs only after the root cast has succeeded.
     */
    @NonNull
    public final SwipeRefreshLayout slRanking;

    /**
     * tvAward1 to tvAward3 come from R.id.tv_award_1 to tv_award_3, checked in that order.
     */
    @NonNull
    public final TextView tvAward1;

    @NonNull
    public final TextView tvAward2;

    @NonNull
    public final TextView tvAward3;

    /**
     * The three tvNoN groups each hold nickname, platform, score and time views; bind checks every
     * view of group 1 before any of group 2, and group 2 before group 3.
     */
    @NonNull
    public final TextView tvNo1Nickname;

    @NonNull
    public final TextView tvNo1Platform;

    /**
     * Score and time fields are typed MyNoPaddingTextView, so the views under their ids must be of
     * that class or a subclass, or the casts in bind throw ClassCastException.
     */
    @NonNull
    public final MyNoPaddingTextView tvNo1Score;

    @NonNull
    public final MyNoPaddingTextView tvNo1Time;

    /**
     * Second group, filled from the tv_no_2 ids in nickname, platform, score, time order.
     */
    @NonNull
    public final TextView tvNo2Nickname;

    @NonNull
    public final TextView tvNo2Platform;

    @NonNull
    public final MyNoPaddingTextView tvNo2Score;

    @NonNull
    public final MyNoPaddingTextView tvNo2Time;

    /**
     * Third group, filled from the tv_no_3 ids in the same order as the two groups above.
     */
    @NonNull
    public final TextView tvNo3Nickname;

    @NonNull
    public final TextView tvNo3Platform;

    @NonNull
    public final MyNoPaddingTextView tvNo3Score;

    @NonNull
    public final MyNoPaddingTextView tvNo3Time;

    /**
     * tvNotice1 to tvNotice3 come from R.id.tv_notice_1 to tv_notice_3, checked in that order.
     */
    @NonNull
    public final TextView tvNotice1;

    @NonNull
    public final TextView tvNotice2;

    @NonNull
    public final TextView tvNotice3;

    /**
     * tvPersonal, tvRecord and tvRule are the last three lookups in bind.
     */
    @NonNull
    public final TextView tvPersonal;

    @NonNull
    public final TextView tvRecord;

    /**
     * Last view bind checks; only when R.id.tv_rule is also found does bind build the binding.
     */
    @NonNull
    public final TextView tvRule;

    /**
     * Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
     * attached, so the caller has to place getRoot() itself.
     */
    @NonNull
    public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the same object as getRootLayout, typed as plain View for callers that need no
     * layout-specific type.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * With a non-null parent, the parent still supplies layout params for the inflated root even
     * though inflation never attaches it; attaching happens only through the explicit addView
     * below. Either way the root goes through bind, so a layout lacking a checked view throws from
     * here.
     */
    @NonNull
    public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because inflating with true returns the parent instead
        // of the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.activity_ranking_list, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it; the view
        // is added before bind runs, so it is already in the parent even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Typed accessor for the stored root; the field is final, so every call returns the same
     * object.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Stores each argument as given and checks nothing, relying on bind for all lookups. The
     * argument order must match bind's call, where the root appears twice, once as rootView and
     * once as root.
     */
    private ActivityRankingListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLeft, @NonNull ConstraintLayout clNo1To3, @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivBgNo1, @NonNull ImageView ivBgNo1U, @NonNull ImageView ivBgNo2, @NonNull ImageView ivBgNo2U, @NonNull ImageView ivBgNo3, @NonNull ImageView ivBgNo3U, @NonNull ImageView ivBgTitle, @NonNull ImageView ivRankingListText, @NonNull ImageView ivRecord, @NonNull LinearLayout llNone, @NonNull ConstraintLayout llNoticeTab, @NonNull RecyclerView rankingRecyclerView, @NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout slRanking, @NonNull TextView tvAward1, @NonNull TextView tvAward2, @NonNull TextView tvAward3, @NonNull TextView tvNo1Nickname, @NonNull TextView tvNo1Platform, @NonNull MyNoPaddingTextView tvNo1Score, @NonNull MyNoPaddingTextView tvNo1Time, @NonNull TextView tvNo2Nickname, @NonNull TextView tvNo2Platform, @NonNull MyNoPaddingTextView tvNo2Score, @NonNull MyNoPaddingTextView tvNo2Time, @NonNull TextView tvNo3Nickname, @NonNull TextView tvNo3Platform, @NonNull MyNoPaddingTextView tvNo3Score, @NonNull MyNoPaddingTextView tvNo3Time, @NonNull TextView tvNotice1, @NonNull TextView tvNotice2, @NonNull TextView tvNotice3, @NonNull TextView tvPersonal, @NonNull TextView tvRecord, @NonNull TextView tvRule) {
        this.rootView = rootView;
        this.clLeft = clLeft;
        this.clNo1To3 = clNo1To3;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivBgNo1 = ivBgNo1;
        this.ivBgNo1U = ivBgNo1U;
        this.ivBgNo2 = ivBgNo2;
        this.ivBgNo2U = ivBgNo2U;
        this.ivBgNo3 = ivBgNo3;
        this.ivBgNo3U = ivBgNo3U;
        this.ivBgTitle = ivBgTitle;
        this.ivRankingListText = ivRankingListText;
        this.ivRecord = ivRecord;
        this.llNone = llNone;
        this.llNoticeTab = llNoticeTab;
        this.rankingRecyclerView = rankingRecyclerView;
        this.root = root;
        this.slRanking = slRanking;
        this.tvAward1 = tvAward1;
        this.tvAward2 = tvAward2;
        this.tvAward3 = tvAward3;
        this.tvNo1Nickname = tvNo1Nickname;
        this.tvNo1Platform = tvNo1Platform;
        this.tvNo1Score = tvNo1Score;
        this.tvNo1Time = tvNo1Time;
        this.tvNo2Nickname = tvNo2Nickname;
        this.tvNo2Platform = tvNo2Platform;
        this.tvNo2Score = tvNo2Score;
        this.tvNo2Time = tvNo2Time;
        this.tvNo3Nickname = tvNo3Nickname;
        this.tvNo3Platform = tvNo3Platform;
        this.tvNo3Score = tvNo3Score;
        this.tvNo3Time = tvNo3Time;
        this.tvNotice1 = tvNotice1;
        this.tvNotice2 = tvNotice2;
        this.tvNotice3 = tvNotice3;
        this.tvPersonal = tvPersonal;
        this.tvRecord = tvRecord;
        this.tvRule = tvRule;
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout carrying these ids, not only one
     * produced by inflate. Each lookup runs only if the previous one returned non-null, so the
     * first missing view ends the chain and control falls through to the throw. For example, if
     * iv_bg is found but iv_bg_no_1 is not, id was last set to R.id.iv_bg_no_1 and the message
     * names that resource.
     */
    @NonNull
    public static ActivityRankingListBinding bind(@NonNull View rootView) {
        // These two lookups run before id is first set and have no null check, so their ids never
        // reach the error message and their absence does not stop bind.
        ConstraintLayout clLeft = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_left);
        ConstraintLayout clNo1To3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_no_1_to_3);
        // id holds the view looked up last, so a missing one is named in the error
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        // Each if guards the next lookup; the nesting sends every failure to the single throw
        // after the blocks.
        if (ivBack != null) {
            id = R.id.iv_bg;
            ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBg != null) {
                id = R.id.iv_bg_no_1;
                ImageView ivBgNo1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivBgNo1 != null) {
                    id = R.id.iv_bg_no_1_u;
                    ImageView ivBgNo1U = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivBgNo1U != null) {
                        id = R.id.iv_bg_no_2;
                        ImageView ivBgNo2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivBgNo2 != null) {
                            id = R.id.iv_bg_no_2_u;
                            ImageView ivBgNo2U = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivBgNo2U != null) {
                                id = R.id.iv_bg_no_3;
                                ImageView ivBgNo3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivBgNo3 != null) {
                                    id = R.id.iv_bg_no_3_u;
                                    ImageView ivBgNo3U = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivBgNo3U != null) {
                                        id = R.id.iv_bg_title;
                                        ImageView ivBgTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivBgTitle != null) {
                                            id = R.id.iv_ranking_list_text;
                                            ImageView ivRankingListText = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (ivRankingListText != null) {
                                                id = R.id.iv_record;
                                                ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (ivRecord != null) {
                                                    id = R.id.ll_none;
                                                    LinearLayout llNone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llNone != null) {
                                                        id = R.id.ll_notice_tab;
                                                        ConstraintLayout llNoticeTab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llNoticeTab != null) {
                                                            id = R.id.ranking_recycler_view;
                                                            RecyclerView rankingRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                            if (rankingRecyclerView != null) {
                                                                // The root is taken from the argument rather than
                                                                // searched for; because this cast sits between
                                                                // rankingRecyclerView and slRanking, a root that is
                                                                // not a ConstraintLayout throws ClassCastException
                                                                // only after all earlier views were found.
                                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                                id = R.id.sl_ranking;
                                                                SwipeRefreshLayout slRanking = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (slRanking != null) {
                                                                    id = R.id.tv_award_1;
                                                                    TextView tvAward1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvAward1 != null) {
                                                                        id = R.id.tv_award_2;
                                                                        TextView tvAward2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvAward2 != null) {
                                                                            id = R.id.tv_award_3;
                                                                            TextView tvAward3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvAward3 != null) {
                                                                                id = R.id.tv_no_1_nickname;
                                                                                TextView tvNo1Nickname = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvNo1Nickname != null) {
                                                                                    id = R.id.tv_no_1_platform;
                                                                                    TextView tvNo1Platform = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvNo1Platform != null) {
                                                                                        id = R.id.tv_no_1_score;
                                                                                        // MyNoPaddingTextView casts also apply to tvNo1Time
                                                                                        // and the score and time views of groups 2 and 3.
                                                                                        MyNoPaddingTextView tvNo1Score = (MyNoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvNo1Score != null) {
                                                                                            id = R.id.tv_no_1_time;
                                                                                            MyNoPaddingTextView tvNo1Time = (MyNoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvNo1Time != null) {
                                                                                                id = R.id.tv_no_2_nickname;
                                                                                                TextView tvNo2Nickname = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvNo2Nickname != null) {
                                                                                                    id = R.id.tv_no_2_platform;
                                                                                                    TextView tvNo2Platform = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvNo2Platform != null) {
                                                                                                        id = R.id.tv_no_2_score;
                                                                                                        MyNoPaddingTextView tvNo2Score = (MyNoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvNo2Score != null) {
                                                                                                            id = R.id.tv_no_2_time;
                                                                                                            MyNoPaddingTextView tvNo2Time = (MyNoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvNo2Time != null) {
                                                                                                                id = R.id.tv_no_3_nickname;
                                                                                                                TextView tvNo3Nickname = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tvNo3Nickname != null) {
                                                                                                                    id = R.id.tv_no_3_platform;
                                                                                                                    TextView tvNo3Platform = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tvNo3Platform != null) {
                                                                                                                        id = R.id.tv_no_3_score;
                                                                                                                        MyNoPaddingTextView tvNo3Score = (MyNoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tvNo3Score != null) {
                                                                                                                            id = R.id.tv_no_3_time;
                                                                                                                            MyNoPaddingTextView tvNo3Time = (MyNoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvNo3Time != null) {
                                                                                                                                id = R.id.tv_notice_1;
                                                                                                                                TextView tvNotice1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tvNotice1 != null) {
                                                                                                                                    id = R.id.tv_notice_2;
                                                                                                                                    TextView tvNotice2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tvNotice2 != null) {
                                                                                                                                        id = R.id.tv_notice_3;
                                                                                                                                        TextView tvNotice3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tvNotice3 != null) {
                                                                                                                                            id = R.id.tv_personal;
                                                                                                                                            TextView tvPersonal = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvPersonal != null) {
                                                                                                                                                id = R.id.tv_record;
                                                                                                                                                TextView tvRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvRecord != null) {
                                                                                                                                                    id = R.id.tv_rule;
                                                                                                                                                    TextView tvRule = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvRule != null) {
                                                                                                                                                        // Reached only when every checked lookup succeeded;
                                                                                                                                                        // root fills both the rootView and the root
                                                                                                                                                        // parameters.
                                                                                                                                                        return new ActivityRankingListBinding(root, clLeft, clNo1To3, ivBack, ivBg, ivBgNo1, ivBgNo1U, ivBgNo2, ivBgNo2U, ivBgNo3, ivBgNo3U, ivBgTitle, ivRankingListText, ivRecord, llNone, llNoticeTab, rankingRecyclerView, root, slRanking, tvAward1, tvAward2, tvAward3, tvNo1Nickname, tvNo1Platform, tvNo1Score, tvNo1Time, tvNo2Nickname, tvNo2Platform, tvNo2Score, tvNo2Time, tvNo3Nickname, tvNo3Platform, tvNo3Score, tvNo3Time, tvNotice1, tvNotice2, tvNotice3, tvPersonal, tvRecord, tvRule);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a checked lookup returned null; getResourceName turns id into its full
        // name in package:id/entry form, e.g. ending in id/tv_rule when only tv_rule is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
