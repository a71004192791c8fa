/*
 * Runs a full-screen, swipeable introduction made of three animated pages. It builds one set of
 * three pages when the stored preference reports no earlier start, and another set otherwise. Each
 * page inflates its own layout and hides its pictures and texts; startAnimation then fades or
 * slides them in, making each view visible only as its animator begins. A ViewPager adapter hands
 * the pages' root views to the pager, and the activity keeps currentPage in step with the pager,
 * so the page being left is reset and the newly selected one is animated, with onStart and onStop
 * resetting and onResume starting after 300 ms. The guide ends in finishGuide, reached by tapping
 * a view on the third or sixth page or by a leftward swipe on the last page.
 */
package com.netease.evvilix.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.util.EnhancedSpannableStringBuilder;
import com.netease.silver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pager, the page list and the shared currentPage index that the lifecycle callbacks,
 * the pager listener and the touch handling all read; the inner page classes reach viewPager and
 * finishGuide through the enclosing instance.
 */
public class TutorialActivity extends Activity {
    /**
     * Colour for the highlighted spans in the mention texts of the first three pages; Color.rgb
     * builds an opaque ARGB int with alpha 255.
     */
    private static final int highlightColor = Color.rgb(247, 171, 50);

    /**
     * Assigned in onCreate from the activity layout, and also passed as the parent argument when
     * pages inflate their layouts.
     */
    private ViewPager viewPager;

    /**
     * Contract every page follows: getView returns the same root view each time, startAnimation
     * builds and runs new animators, and reset returns the page to its hidden starting state so it
     * can be animated again.
     */
    private abstract class GuidePage {

        public abstract View getView();
        public abstract void startAnimation();
        public abstract void reset();
    }

    /**
     * First page of the set shown when no earlier start is recorded: a circle and a number slide
     * in while a background picture, a star image and three texts fade in.
     */
    class FirstGuidePage extends GuidePage {

        ImageView skypanView;
        ImageView starView; // 星星
        private AnimatorSet circleSet;
        ImageView numberView;
        ImageView circleView; // 圆
        AnimatorSet moveSet;
        ObjectAnimator numberAnimator;
        ValueAnimator starAnimator;
        TextView mentionTextView;
        TextView firstTextView;
        TextView wenAnView;
        private View rootView;

        /**
         * Inflates the layout, looks up the views and fills the mention text, then hides
         * everything so nothing shows until startAnimation runs.
         */
        public FirstGuidePage(Context ctx) {
            // attachToRoot is false, so the root view has no parent yet;
            // GuidePagerAdapter.instantiateItem adds it to the pager later.
            rootView = LayoutInflater.from(ctx).inflate(R.layout.user_guide_page1, viewPager, false);
            skypanView = (ImageView) rootView.findViewById(R.id.user_guide_page1_skypan);
            starView = (ImageView) rootView.findViewById(R.id.user_guide_page1_star);
            numberView = (ImageView) rootView.findViewById(R.id.user_guide_page1_number);
            circleView = (ImageView) rootView.findViewById(R.id.user_guide_page1_circle);
            mentionTextView = (TextView) rootView.findViewById(R.id.user_guide_page1_mention_text);

            // The builder chains coloured and plain segments: the first and last pieces take
            // highlightColor, and the middle one keeps the text view's own colour.
            EnhancedSpannableStringBuilder tmpText = new EnhancedSpannableStringBuilder();
            tmpText.appendWithColor("诚信", highlightColor).append("交易 资金").appendWithColor("安全100%", highlightColor);
            mentionTextView.setText(tmpText);

            firstTextView = (TextView) rootView.findViewById(R.id.user_guide_page1_first_text);
            wenAnView = (TextView) rootView.findViewById(R.id.user_guide_page1_wen_an);

            // Starting hidden matters because the alpha animators only set alpha to 0 once they
            // run; without this the views would show at full opacity until their animation began.
            hideAll();
        }


        /**
         * INVISIBLE rather than GONE keeps each view's layout space, so positions do not shift as
         * the animators make views visible again one by one.
         */
        private void hideAll() {
            skypanView.setVisibility(View.INVISIBLE);
            starView.setVisibility(View.INVISIBLE);
            numberView.setVisibility(View.INVISIBLE);
            circleView.setVisibility(View.INVISIBLE);

            firstTextView.setVisibility(View.INVISIBLE);
            wenAnView.setVisibility(View.INVISIBLE);
            mentionTextView.setVisibility(View.INVISIBLE);
        }

        /**
         * Only visibility is restored here; translation and alpha go back to their start values
         * through the new animators that the next startAnimation builds.
         */
        public void reset() {
            hideAll();
        }

        /**
         * Builds four animations and starts them all within this one call with no start delays, so
         * they overlap and differ only by duration: circle move 500 ms, number drop 800 ms, text
         * and background fade 1000 ms, star fade 500 ms.
         */
        public void startAnimation() {
            moveSet = new AnimatorSet();
            // Both translations end at 0, the circle's layout position, starting from 360 px left
            // and 300 px down, so over 500 ms the circle travels diagonally up and to the right
            // into place.
            moveSet.playTogether(ObjectAnimator.ofFloat(circleView, "translationX", -360, 0),
                    ObjectAnimator.ofFloat(circleView, "translationY", 300, 0));
            moveSet.setDuration(500);
            // Each listener turns its views VISIBLE in onAnimationStart; together with hideAll,
            // this ties every reveal to the start of its animation.
            moveSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    circleView.setVisibility(View.VISIBLE);
                }
            });

            // Starts the number 2000 px above its place, so it drops in from beyond the top edge
            // on most displays.
            numberAnimator = ObjectAnimator.ofFloat(numberView, "translationY", -2000, 0);
            // With tension 1.5 the number passes its resting place and springs back, so
            // translationY briefly goes positive before settling at 0.
            numberAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            numberAnimator.setDuration(800);
            numberAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    numberView.setVisibility(View.VISIBLE);
                }
            });

            circleSet = new AnimatorSet();
            circleSet.playTogether(ObjectAnimator.ofFloat(skypanView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(mentionTextView, "alpha", 0f, 1f));
            circleSet.setDuration(1000);
            circleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    skypanView.setVisibility(View.VISIBLE);
                    firstTextView.setVisibility(View.VISIBLE);
                    wenAnView.setVisibility(View.VISIBLE);
                    mentionTextView.setVisibility(View.VISIBLE);
                }
            });
            // circleSet is started before starAnimator is even built, but all starts happen within
            // this same call on the main thread, so they still begin together.
            circleSet.start();

            starAnimator = ObjectAnimator.ofFloat(starView, "alpha", 0f, 1f);
            starAnimator.setDuration(500);
            starAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    starView.setVisibility(View.VISIBLE);
                }
            });
            // Because new animators are created on every call, reset followed by startAnimation
            // replays the whole page from its start values.
            moveSet.start();
            numberAnimator.start();
            starAnimator.start();
        }

        @Override
        public View getView() {
            return rootView;
        }
    }

    /**
     * Middle page of the first set: coins and two side pictures arrive in 300 ms, a money box
     * slides in from the left with overshoot over 1000 ms, and the texts and background fade in
     * over 1000 ms.
     */
    class SecondGuidePage extends GuidePage {

        ImageView skypanView;
        ImageView coinsView; // 金币
        AnimatorSet coinsSet;
        ImageView moneyBoxView; // 钱盒
        ObjectAnimator moneyBoxAnimator;
        ImageView jianTouView;
        ImageView hangQingView;
        ImageView gangGanView;
        TextView mentionTextView;
        TextView firstTextView;
        TextView wenAnView;
        private AnimatorSet textSet;
        private View rootView;

        /**
         * Same construction order as the first page: inflate unattached, look up views, fill the
         * mention text, then hide everything.
         */
        public SecondGuidePage(Context ctx) {
            rootView = LayoutInflater.from(ctx).inflate(R.layout.user_guide_page2, viewPager, false);
            skypanView = (ImageView) rootView.findViewById(R.id.user_guide_page2_skypan);
            coinsView = (ImageView) rootView.findViewById(R.id.user_guide_page2_coins);
            moneyBoxView = (ImageView) rootView.findViewById(R.id.user_guide_page2_money_box);
            jianTouView = (ImageView) rootView.findViewById(R.id.user_guide_page2_jian_tou);
            hangQingView = (ImageView) rootView.findViewById(R.id.user_guide_page2_hang_qing);
            gangGanView = (ImageView) rootView.findViewById(R.id.user_guide_page2_gang_gan);
            mentionTextView = (TextView) rootView.findViewById(R.id.user_guide_page2_mention_text);
            firstTextView = (TextView) rootView.findViewById(R.id.user_guide_page2_first_text);
            wenAnView = (TextView) rootView.findViewById(R.id.user_guide_page2_wen_an);

            // Alternates highlighted and plain pieces, six in all, each of the three highlighted
            // parts followed by a plain part.
            EnhancedSpannableStringBuilder tmpText = new EnhancedSpannableStringBuilder();
            tmpText.appendWithColor("双向", highlightColor).append("交易 ").appendWithColor("10倍", highlightColor)
                    .append("杠杆 ").appendWithColor("T+0", highlightColor).append("随时买卖");
            mentionTextView.setText(tmpText);

            hideAll();
        }

        /**
         * Lists all nine views; a view added to this page must also be hidden here and made
         * visible in some animator's start listener, or it will either show too early or never
         * appear.
         */
        private void hideAll() {
            skypanView.setVisibility(View.INVISIBLE);
            coinsView.setVisibility(View.INVISIBLE);
            jianTouView.setVisibility(View.INVISIBLE);
            gangGanView.setVisibility(View.INVISIBLE);
            moneyBoxView.setVisibility(View.INVISIBLE);
            hangQingView.setVisibility(View.INVISIBLE);
            firstTextView.setVisibility(View.INVISIBLE);
            wenAnView.setVisibility(View.INVISIBLE);

            mentionTextView.setVisibility(View.INVISIBLE);
        }

        public void reset() {
            hideAll();
        }

        public void startAnimation() {
            // jianTouView and gangGanView come in from opposite sides, 600 px right and 600 px
            // left, each also from 200 px below, and both reach their layout positions together
            // within 300 ms.
            coinsSet = new AnimatorSet();
            coinsSet.playTogether(ObjectAnimator.ofFloat(coinsView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(jianTouView, "translationX", 600, 0),
                    ObjectAnimator.ofFloat(jianTouView, "translationY", 200, 0),
                    ObjectAnimator.ofFloat(gangGanView, "translationX", -600, 0),
                    ObjectAnimator.ofFloat(gangGanView, "translationY", 200, 0),
                    ObjectAnimator.ofFloat(hangQingView, "alpha", 0f, 1f));
            coinsSet.setDuration(300);
            coinsSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    coinsView.setVisibility(View.VISIBLE);
                    jianTouView.setVisibility(View.VISIBLE);
                    gangGanView.setVisibility(View.VISIBLE);
                    hangQingView.setVisibility(View.VISIBLE);
                }
            });

            // Starting at -1000 px puts the money box past the left edge on most displays; the
            // overshoot with tension 1.5 carries it beyond its place before it settles.
            moneyBoxAnimator = ObjectAnimator.ofFloat(moneyBoxView, "translationX", -1000, 0);
            moneyBoxAnimator.setDuration(1000);
            moneyBoxAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            moneyBoxAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    moneyBoxView.setVisibility(View.VISIBLE);
                }
            });

            textSet = new AnimatorSet();
            textSet.playTogether(ObjectAnimator.ofFloat(skypanView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(mentionTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnView, "alpha", 0f, 1f));
            textSet.setDuration(1000);
            textSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    skypanView.setVisibility(View.VISIBLE);
                    firstTextView.setVisibility(View.VISIBLE);
                    mentionTextView.setVisibility(View.VISIBLE);
                    wenAnView.setVisibility(View.VISIBLE);
                }
            });
            // All three groups start in this call with no delays, so the 300 ms group finishes
            // first and the other two finish together after 1000 ms.
            textSet.start();
            coinsSet.start();
            moneyBoxAnimator.start();

        }

        @Override
        public View getView() {
            return rootView;
        }
    }

    /**
     * Last page of the first set; besides its animations it wires the wen_an view to finishGuide,
     * making it one of the two pages that can end the guide by a tap.
     */
    class ThirdGuidePage extends GuidePage {

        ImageView skypanView;
        ImageView phoneView;
        ImageView yellowIconView;
        ObjectAnimator handAnimator;
        ImageView handView;
        AnimatorSet rocketSet;
        AnimatorSet smokeSet;
        ImageView rocketView;
        ImageView smokeView;
        TextView mentionTextView;
        TextView firstTextView;
        View wenAnView;
        private View rootView;

        /**
         * Only the mention text is filled here; the other views come straight from the layout and
         * are hidden by hideAll at the end.
         */
        public ThirdGuidePage(Context ctx) {
            rootView = LayoutInflater.from(ctx).inflate(R.layout.user_guide_page3, viewPager, false);
            phoneView = (ImageView) rootView.findViewById(R.id.user_guide_page3_phone);
            yellowIconView = (ImageView) rootView.findViewById(R.id.user_guide_page3_yellow_icon);
            handView = (ImageView) rootView.findViewById(R.id.user_guide_page3_hand);
            rocketView = (ImageView) rootView.findViewById(R.id.user_guide_page3_rocket);
            skypanView = (ImageView) rootView.findViewById(R.id.user_guide_page3_skypan);
            smokeView = (ImageView) rootView.findViewById(R.id.user_guide_page3_smoke);
            mentionTextView = (TextView) rootView.findViewById(R.id.user_guide_page3_mention_text);
            EnhancedSpannableStringBuilder tmpText = new EnhancedSpannableStringBuilder();
            tmpText.appendWithColor("0基础", highlightColor).append("交易 ").appendWithColor("3步", highlightColor).append("轻松开户");
            mentionTextView.setText(tmpText);

            firstTextView = (TextView) rootView.findViewById(R.id.user_guide_page3_first_text);

            // Kept as a plain View, not cast to TextView, since only visibility, alpha and a click
            // listener are used on it.
            wenAnView = rootView.findViewById(R.id.user_guide_page3_wen_an);

            hideAll();
        }

        private void hideAll() {
            skypanView.setVisibility(View.INVISIBLE);
            rocketView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            handView.setVisibility(View.INVISIBLE);
            yellowIconView.setVisibility(View.INVISIBLE);
            wenAnView.setVisibility(View.INVISIBLE);
            smokeView.setVisibility(View.INVISIBLE);
            firstTextView.setVisibility(View.INVISIBLE);

            mentionTextView.setVisibility(View.INVISIBLE);
        }

        public void reset() {
            hideAll();
        }

        /**
         * Four groups start together: smoke, icon and phone fade in within 300 ms, the rocket
         * rises in 300 ms, the hand slides in over 1000 ms, and the texts and background fade in
         * over 1000 ms.
         */
        public void startAnimation() {
            smokeSet = new AnimatorSet();
            smokeSet.playTogether(ObjectAnimator.ofFloat(smokeView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(yellowIconView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(phoneView, "alpha", 0f, 1f));
            smokeSet.setDuration(300);
            smokeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    smokeView.setVisibility(View.VISIBLE);
                    yellowIconView.setVisibility(View.VISIBLE);
                    phoneView.setVisibility(View.VISIBLE);
                }
            });

            // The rocket travels from 1000 px left and 800 px down to its place in 300 ms, a
            // diagonal rise toward the upper right.
            rocketSet = new AnimatorSet();
            rocketSet.playTogether(ObjectAnimator.ofFloat(rocketView, "translationX", -1000, 0),
            ObjectAnimator.ofFloat(rocketView, "translationY", 800, 0));
            rocketSet.setDuration(300);
            rocketSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    rocketView.setVisibility(View.VISIBLE);
                }
            });

            // The hand enters from 500 px to the left of its layout position.
            handAnimator = ObjectAnimator.ofFloat(handView, "translationX", -500, 0);
            handAnimator.setDuration(1000);
            // Tension 1.0 gives a smaller overshoot than the 1.5 used by the other sliding views.
            handAnimator.setInterpolator(new OvershootInterpolator(1.f));
            handAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    handView.setVisibility(View.VISIBLE);
                }
            });

            // fadeSet is a field declared further down; field order in a Java class does not
            // matter, and it is always assigned here before use.
            fadeSet = new AnimatorSet();
            fadeSet.playTogether(ObjectAnimator.ofFloat(skypanView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(mentionTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnView, "alpha", 0f, 1f));
            fadeSet.setDuration(1000);

            fadeSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    skypanView.setVisibility(View.VISIBLE);
                    firstTextView.setVisibility(View.VISIBLE);
                    mentionTextView.setVisibility(View.VISIBLE);
                    wenAnView.setVisibility(View.VISIBLE);
                }
            });

            // The start order has no effect on timing, since all four begin in the same frame.
            fadeSet.start();
            smokeSet.start();
            rocketSet.start();
            handAnimator.start();

            // Registered here rather than in the constructor, so a tap reaches finishGuide only
            // after the page has been animated at least once; setOnClickListener replaces any
            // earlier listener, so repeated starts do not stack them.
            wenAnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishGuide();
                }
            });
        }

        private AnimatorSet fadeSet;

        @Override
        public View getView() {
            return rootView;
        }
    }

    /**
     * First page of the set shown when an earlier start is recorded: a circle and texts fade in, a
     * phone rises 500 px, a magnifier slides in from the left, and the detail and objects images
     * fade in.
     */
    class FourthGuidePage extends GuidePage {

        ImageView circleView;
        ImageView phoneView;
        ImageView objsView;
        ImageView magnifierView;
        ImageView magnifierDetailView;
        TextView firstTextView;
        TextView wenAnView;
        ObjectAnimator phoneAnimator;
        private AnimatorSet fadeSet;
        ObjectAnimator magnifierAnimator;
        AnimatorSet magnifierSet;
        private View rootView;

        /**
         * This layout has no highlighted mention text, so construction is only lookups and hiding.
         */
        public FourthGuidePage(Context ctx) {
            rootView = LayoutInflater.from(ctx).inflate(R.layout.user_guide_page4, viewPager, false);
            circleView = (ImageView) rootView.findViewById(R.id.user_guide_page4_circle);
            phoneView =(ImageView) rootView.findViewById(R.id.user_guide_page4_phone);
            objsView = (ImageView) rootView.findViewById(R.id.user_guide_page4_objs);
            magnifierView = (ImageView) rootView.findViewById(R.id.user_guide_page4_magnifier);
            magnifierDetailView = (ImageView) rootView.findViewById(R.id.user_guide_page4_magnifier_detail);
            firstTextView = (TextView) rootView.findViewById(R.id.user_guide_page4_first_text);
            wenAnView = (TextView) rootView.findViewById(R.id.user_guide_page4_wen_an);

            hideAll();
        }

        private void hideAll() {
            circleView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            objsView.setVisibility(View.INVISIBLE);
            magnifierView.setVisibility(View.INVISIBLE);
            firstTextView.setVisibility(View.INVISIBLE);
            wenAnView.setVisibility(View.INVISIBLE);
            magnifierDetailView.setVisibility(View.INVISIBLE);
        }

        public void reset() {
            hideAll();
        }

        /**
         * All four animations start together; the magnifier's 300 ms slide ends before the 500 ms
         * fades and the phone rise, and nothing orders them beyond their durations.
         */
        public void startAnimation() {
            fadeSet = new AnimatorSet();
            fadeSet.playTogether(ObjectAnimator.ofFloat(circleView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnView, "alpha", 0f, 1f));
            fadeSet.setDuration(500);
            fadeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    circleView.setVisibility(View.VISIBLE);
                    firstTextView.setVisibility(View.VISIBLE);
                    wenAnView.setVisibility(View.VISIBLE);
                }
            });

            phoneAnimator = ObjectAnimator.ofFloat(phoneView, "translationY", 500, 0);
            phoneAnimator.setDuration(500);
            phoneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    phoneView.setVisibility(View.VISIBLE);
                }
            });

            // Enters from 400 px left with tension 1.5, so it passes its place and springs back
            // within 300 ms.
            magnifierAnimator = ObjectAnimator.ofFloat(magnifierView, "translationX", -400, 0);
            magnifierAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            magnifierAnimator.setDuration(300);
            magnifierAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    magnifierView.setVisibility(View.VISIBLE);
                }
            });

            magnifierSet = new AnimatorSet();
            // Integer literals 0 and 1 widen to floats in ofFloat, so this behaves like the other
            // 0f to 1f fades.
            magnifierSet.playTogether(ObjectAnimator.ofFloat(objsView, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(magnifierDetailView, "alpha", 0, 1));
            magnifierSet.setDuration(500);
            magnifierSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    objsView.setVisibility(View.VISIBLE);
                    magnifierDetailView.setVisibility(View.VISIBLE);
                }
            });

            fadeSet.start();
            phoneAnimator.start();
            magnifierAnimator.start();
            magnifierSet.start();
        }

        @Override
        public View getView() {
            return rootView;
        }
    }

    /**
     * Middle page of the second set: circle, texts and an arrow fade in, a phone and a hint image
     * rise, and a rocket takes the same diagonal entry as on the third page.
     */
    class FifthGuidePage extends GuidePage {

        ImageView circleView;
        ImageView phoneView;
        ImageView hintView;
        ImageView rocketView;
        ImageView arrowView;
        TextView firstTextView;
        TextView wenAnView;
        ObjectAnimator phoneAnimator;
        private AnimatorSet fadeSet;

        ObjectAnimator hintAnimator;
        AnimatorSet rocketSet;
        ObjectAnimator arrowAnimator;
        private View rootView;

        public FifthGuidePage(Context ctx) {
            rootView = LayoutInflater.from(ctx).inflate(R.layout.user_guide_page5, viewPager, false);
            circleView = (ImageView) rootView.findViewById(R.id.user_guide_page5_circle);
            phoneView = (ImageView) rootView.findViewById(R.id.user_guide_page5_phone);
            hintView = (ImageView) rootView.findViewById(R.id.user_guide_page5_hint);
            rocketView = (ImageView) rootView.findViewById(R.id.user_guide_page5_rocket);
            arrowView = (ImageView) rootView.findViewById(R.id.user_guide_page5_arrow);
            firstTextView = (TextView) rootView.findViewById(R.id.user_guide_page5_first_text);
            wenAnView = (TextView) rootView.findViewById(R.id.user_guide_page5_wen_an);

            hideAll();
        }

        private void hideAll() {
            circleView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.INVISIBLE);
            rocketView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            firstTextView.setVisibility(View.INVISIBLE);
            wenAnView.setVisibility(View.INVISIBLE);
        }

        public void reset() {
            hideAll();
        }

        /**
         * Five animations start together; the longest run 500 ms, so the page is fully shown after
         * half a second.
         */
        public void startAnimation() {
            fadeSet = new AnimatorSet();
            fadeSet.playTogether(ObjectAnimator.ofFloat(circleView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnView, "alpha", 0f, 1f));
            fadeSet.setDuration(500);
            fadeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    circleView.setVisibility(View.VISIBLE);
                    firstTextView.setVisibility(View.VISIBLE);
                    wenAnView.setVisibility(View.VISIBLE);
                }
            });

            phoneAnimator = ObjectAnimator.ofFloat(phoneView, "translationY", 500, 0);
            phoneAnimator.setDuration(500);
            phoneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    phoneView.setVisibility(View.VISIBLE);
                }
            });

            arrowAnimator = ObjectAnimator.ofFloat(arrowView, "alpha", 0f, 1f);
            arrowAnimator.setDuration(300);
            arrowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    arrowView.setVisibility(View.VISIBLE);
                }
            });

            // The hint rises from 500 px below with overshoot, briefly going above its place
            // before settling at 0 after 500 ms.
            hintAnimator = ObjectAnimator.ofFloat(hintView, "translationY", 500, 0);
            hintAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            hintAnimator.setDuration(500);
            hintAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    hintView.setVisibility(View.VISIBLE);
                }
            });

            rocketSet = new AnimatorSet();
            rocketSet.playTogether(ObjectAnimator.ofFloat(rocketView, "translationX", -1000, 0),
                    ObjectAnimator.ofFloat(rocketView, "translationY", 800, 0));
            rocketSet.setDuration(300);
            rocketSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    rocketView.setVisibility(View.VISIBLE);
                }
            });

            // Each listener fires when its own animator starts, which here is the same frame for
            // all five.
            fadeSet.start();
            phoneAnimator.start();
            arrowAnimator.start();
            hintAnimator.start();
            rocketSet.start();
        }

        @Override
        public View getView() {
            return rootView;
        }
    }

    /**
     * Last page of the second set; its button view ends the guide on tap, in addition to the
     * leftward swipe handled in dispatchTouchEvent.
     */
    class SixthGuidePage extends GuidePage {

        ImageView circleView;
        ImageView bigMoneyBagView;
        ImageView littleMoneyView;
        ImageView littleMoneyBagView;
        ImageView phoneView;
        ImageView bigMoneyView;
        TextView firstTextView;
        TextView wenAnView;
        TextView buttonView;
        ObjectAnimator phoneAnimator;
        private AnimatorSet fadeSet;

        ObjectAnimator bagAnimator;
        AnimatorSet delayedSet;
        private View rootView;

        /**
         * Hides the button along with the pictures, so it cannot be seen before delayedSet makes
         * it visible.
         */
        public SixthGuidePage(Context ctx) {
            rootView = LayoutInflater.from(ctx).inflate(R.layout.user_guide_page6, viewPager, false);
            circleView = (ImageView) rootView.findViewById(R.id.user_guide_page6_circle);
            bigMoneyBagView = (ImageView) rootView.findViewById(R.id.user_guide_page6_big_money_bag);
            littleMoneyView = (ImageView) rootView.findViewById(R.id.user_guide_page6_little_money);
            littleMoneyBagView = (ImageView) rootView.findViewById(R.id.user_guide_page6_little_money_bag);
            phoneView =(ImageView) rootView.findViewById(R.id.user_guide_page6_phone);
            bigMoneyView = (ImageView) rootView.findViewById(R.id.user_guide_page6_big_money);
            firstTextView = (TextView) rootView.findViewById(R.id.user_guide_page6_first_text);
            wenAnView = (TextView) rootView.findViewById(R.id.user_guide_page6_wen_an);
            buttonView = (TextView) rootView.findViewById(R.id.user_guide_page6_button);

            hideAll();
        }

        private void hideAll() {
            circleView.setVisibility(View.INVISIBLE);
            littleMoneyBagView.setVisibility(View.INVISIBLE);
            bigMoneyBagView.setVisibility(View.INVISIBLE);
            bigMoneyView.setVisibility(View.INVISIBLE);
            littleMoneyView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            firstTextView.setVisibility(View.INVISIBLE);
            wenAnView.setVisibility(View.INVISIBLE);
            buttonView.setVisibility(View.INVISIBLE);
        }

        public void reset() {
            hideAll();
        }

        /**
         * Four groups start together: fades for circle and texts over 500 ms, a phone rise over
         * 500 ms, the money and button fade over 300 ms, and a bag drop over 500 ms.
         */
        public void startAnimation() {
            fadeSet = new AnimatorSet();
            fadeSet.playTogether(ObjectAnimator.ofFloat(circleView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(firstTextView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(wenAnView, "alpha", 0f, 1f));
            fadeSet.setDuration(500);
            fadeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    circleView.setVisibility(View.VISIBLE);
                    firstTextView.setVisibility(View.VISIBLE);
                    wenAnView.setVisibility(View.VISIBLE);
                }
            });

            // ObjectAnimator builds the setter name by capitalising the property's first letter,
            // so "TranslationY" resolves to setTranslationY just like "translationY".
            phoneAnimator = ObjectAnimator.ofFloat(phoneView, "TranslationY", 500, 0);
            phoneAnimator.setDuration(500);
            phoneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    phoneView.setVisibility(View.VISIBLE);
                }
            });

            // No start delay is set on this set; it starts with the others and, at 300 ms, is the
            // first to finish.
            delayedSet = new AnimatorSet();
            delayedSet.playTogether(ObjectAnimator.ofFloat(bigMoneyView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(littleMoneyView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(buttonView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(littleMoneyBagView, "alpha", 0f, 1f));
            delayedSet.setDuration(300);
            delayedSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    bigMoneyView.setVisibility(View.VISIBLE);
                    littleMoneyView.setVisibility(View.VISIBLE);
                    buttonView.setVisibility(View.VISIBLE);
                    littleMoneyBagView.setVisibility(View.VISIBLE);
                }
            });

            // The big bag drops from 800 px above its place with tension 1.5, overshooting
            // downward before settling.
            bagAnimator = ObjectAnimator.ofFloat(bigMoneyBagView, "TranslationY", -800, 0);
            bagAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            bagAnimator.setDuration(500);
            bagAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    bigMoneyBagView.setVisibility(View.VISIBLE);
                }
            });

            // Like the third page, the click handler is set only once the page has animated;
            // repeated calls replace it rather than adding another.
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishGuide();
                }
            });

            fadeSet.start();
            phoneAnimator.start();
            delayedSet.start();
            bagAnimator.start();
        }

        @Override
        public View getView() {
            return rootView;
        }
    }

    /**
     * Serves each page's cached root view to the pager; instantiateItem returns that view itself
     * as the page key, which is why isViewFromObject is an identity test.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<GuidePage> pages;

        /**
         * Keeps the caller's list; the activity passes guidePages, so indexes here match
         * currentPage and the pager positions.
         */
        public GuidePagerAdapter(List<GuidePage> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            if (pages != null)
                return pages.size();
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position).getView());
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GuidePage page = pages.get(position);
            container.addView(page.getView());
            return page.getView();
        }
    }

    /**
     * Result of AppPreference.hasStarted() at creation; decides which three pages are built.
     */
    private boolean isReturningUser;
    private List<GuidePage> guidePages;

    /**
     * Created during construction on the main thread, so runnables posted to it run on the main
     * looper, where views may be changed.
     */
    private Handler handler = new Handler();

    private ImageView focusPointView;
    /**
     * One drawable per page index; onPageSelected indexes it with the pager position, so it must
     * have at least as many entries as guidePages.
     */
    private int[] focusPointResIds;
    /**
     * The last page index is pageCount - 1 = 2, which matches the three pages built in either
     * branch of onCreate.
     */
    private final int pageCount = 3;

    /**
     * Pages are built before the adapter is attached, because the adapter's count and items come
     * from guidePages as soon as setAdapter is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a full-screen window before setContentView, so the layout is measured without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_user_guide);

        isReturningUser = AppPreference.getInstance().hasStarted();
        guidePages = new ArrayList<GuidePage>();
        // Exactly one set is built, so every list index from 0 to 2 is valid in both cases.
        if (!isReturningUser) {
            guidePages.add(new FirstGuidePage(this));
            guidePages.add(new SecondGuidePage(this));
            guidePages.add(new ThirdGuidePage(this));
        } else {
            guidePages.add(new FourthGuidePage(this));
            guidePages.add(new FifthGuidePage(this));
            guidePages.add(new SixthGuidePage(this));
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // Three indicator images, one per position 0 to 2; entry 0 is shown at start and the
        // others are chosen in onPageSelected.
        focusPointResIds = new int[] {
                R.drawable.user_guide_focus_point_1,
                R.drawable.user_guide_focus_point_2,
                R.drawable.user_guide_focus_point_3
        };

        focusPointView = (ImageView) findViewById(R.id.focus_point);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The adapter receives the same list object the activity later indexes with currentPage.
        GuidePagerAdapter adapter = new GuidePagerAdapter(guidePages);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                focusPointView.setImageResource(focusPointResIds[position]);
                // Order matters: reset must use the old currentPage before it is overwritten;
                // swapping these lines would reset the new page and leave the old one showing. For
                // example, moving from position 0 to 1 resets page 0, sets currentPage to 1, then
                // animates page 1.
                guidePages.get(currentPage).reset();
                currentPage = position;
                guidePages.get(currentPage).startAnimation();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener fires only on changes, so the indicator for position 0 is set directly
        // here.
        focusPointView.setImageResource(focusPointResIds[0]);

    }

    /**
     * Together with onResume, returning to the activity hides the current page and then replays
     * its animation from the start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        guidePages.get(currentPage).reset();
    }

    /**
     * Starts at 0, the pager's initial position; as a field initializer it is set during
     * construction, so it is ready before onCreate and onStart read it.
     */
    private int currentPage = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The animation begins 300 ms after resume, and until then the page stays hidden from
        // onStart; the runnable reads currentPage when it runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                guidePages.get(currentPage).startAnimation();
            }
        }, 300);
    }

    /**
     * Hides the current page when the activity is no longer visible, so it never reappears already
     * showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        guidePages.get(currentPage).reset();
    }

    /**
     * X position of the latest ACTION_DOWN, compared against each later move of the same gesture.
     */
    float touchDownX;

    /**
     * True only during a gesture that began on the last page and has not yet ended the guide.
     */
    boolean swipeArmed = false;

    // A swipe to the left on the last page leaves the guide.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each new gesture clears the flag first, so a gesture begun on an earlier page can never
        // finish the guide even if the pager reaches the last page during it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            swipeArmed = false;
            touchDownX = event.getX();
            if (currentPage == pageCount - 1) {
                swipeArmed = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (swipeArmed) {
                // Fires once the finger has moved left by more than the pixel value
                // Tools.getPixelByDip returns for 12: if that is 36 px, moving from x=500 to x=463
                // gives -37, which is below -36, so the guide ends; clearing the flag first stops
                // later moves from calling finishGuide again.
                if (event.getX() - touchDownX < -Tools.getPixelByDip(this, 12)) {
                    swipeArmed = false;
                    finishGuide();
                }
            }
        }

        // The event is still passed on, so the pager handles the same gesture as usual.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shared exit for the tap handlers on the third and sixth pages and for the swipe on the last
     * page.
     */
    private void finishGuide() {
        // Stores false through setFirstStart before leaving, then opens MainActivity with the
        // push-left transition.
        AppPreference.getInstance().setFirstStart(false);
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing removes this activity from the back stack, so pressing back in MainActivity
        // does not return to the guide.
        finish();
    }
}
