/*
 * Unit-tests small UI helpers, including the highlight guide overlay, pager title adapters, the
 * liquid pour button, bitmap filters, page transformers and window utilities, each against exact
 * numbers. setUp gives every test a fresh plain Activity whose content is a bare FrameLayout.
 * add() places an EditText at a margin offset inside it and idles the looper, so layout has run
 * before positions or sizes are read. Native graphics mode is needed because several tests draw
 * into bitmaps and read pixels back.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gospelware.liquidbutton.LiquidButton;

import cn.tortavan.unzip.rar.voswaxxx.Voswa3Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    Activity activity;
    FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Margins set the view's top-left corner inside root. An EditText is used so the same helper
     * also serves the keyboard hit test. Idling runs the layout pass so sizes and window locations
     * are real.
     */
    View add(int left, int top, int width, int height) {
        View view = new EditText(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(left, top, 0, 0);
        root.addView(view, params);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void guideOverlayDimsAroundAHoleAndATapRemovesIt() {
        // The target occupies x 40..140 and y 60..110 inside root.
        View target = add(40, 60, 100, 50);
        new HighlightBuilder(activity).addHighLight(target, R.layout.item_sfx_size, new BottomAlignedShape(), null).show();
        View overlay = activity.findViewById(R.id.high_light_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The inflated tip, looked up by that layout id, must be 44dp tall, converted with the
        // screen density and rounded to pixels.
        assertEquals(Math.round(44 * activity.getResources().getDisplayMetrics().density), overlay.findViewById(R.layout.item_sfx_size).getHeight());
        Bitmap shot = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(shot));
        // (90,85) falls inside the target's area and must be fully transparent. (20,85), to the
        // left of it, must carry the dim colour 0xCC000000.
        assertEquals(0, shot.getPixel(90, 85));
        assertEquals(0xCC000000, shot.getPixel(20, 85));
        // A tap removes the overlay from the view tree, so the id lookup returns null.
        overlay.performClick();
        assertNull(activity.findViewById(R.id.high_light_view));
    }

    @Test
    public void guideNextMovesToTheNextTipThenRemoves() {
        View first = add(0, 0, 50, 50);
        View second = add(100, 0, 50, 50);
        // With enableNext the guide shows one highlight at a time. Each next() moves to the
        // following target, and the call after the last one removes the overlay.
        HighlightBuilder guide = new HighlightBuilder(activity).enableNext()
                .addHighLight(first, -1, new BottomAlignedShape(), null)
                .addHighLight(second, -1, new BottomAlignedShape(), null).show();
        assertSame(first, guide.getHighLightView().getCurentViewPosInfo().view);
        assertSame(second, guide.next().getHighLightView().getCurentViewPosInfo().view);
        guide.next();
        assertNull(activity.findViewById(R.id.high_light_view));
    }

    @Test
    public void guideWithoutTipOrPlacementStillShows() {
        View target = add(40, 60, 100, 50);
        // A -1 tip layout and a null shape must still let show() attach the overlay.
        new HighlightBuilder(activity).addHighLight(target, -1, null, null).show();
        assertNotNull(activity.findViewById(R.id.high_light_view));
    }

    @Test
    public void bottomAnchorPutsTheTipUnderTheRect() {
        HighlightBuilder.PosInfo pos = new HighlightBuilder.PosInfo();
        // The rect's bottom of 70 plus the offset of 8 gives marginTop 78. marginRight comes out
        // equal to the first argument, 30.
        new BottomAlignedShape(8).getPos(30, 200, new RectF(10, 20, 110, 70), pos);
        assertEquals(78f, pos.marginTop, 0f);
        assertEquals(30f, pos.marginRight, 0f);
    }

    @Test
    public void ovalShapeDrawsInsideTheInsetRect() {
        Bitmap light = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        HighlightBuilder.HighlightInfo info = new HighlightBuilder.HighlightInfo();
        info.rect = new RectF(0, 0, 100, 50);
        // Drawing must leave info.rect unchanged, paint the centre (50,25) black and leave (5,25),
        // within 10 px of the left edge, transparent.
        new BlurCircleTransformation(10, 5).draw(light, info);
        assertEquals(new RectF(0, 0, 100, 50), info.rect);
        assertEquals(Color.BLACK, light.getPixel(50, 25));
        assertEquals(0, light.getPixel(5, 25));
    }

    @Test
    public void tabTitlesSwitchThePagerAndShowSelection() {
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter with three bare pages. Each page object is its own view, so
        // isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        NavigatorAdapter[] adapters = {new TabTitleAdapter(activity, pager, Arrays.asList("a", "b", "c")),
                new TabNavigatorAdapter(activity, pager, Arrays.asList("a", "b", "c"))};
        // Expected selected text colour per adapter: the given ARGB value for TabTitleAdapter,
        // white for TabNavigatorAdapter.
        int[] selected = {0xFFFE9502, Color.WHITE};
        for (int i = 0; i < 2; i++) {
            assertEquals(3, adapters[i].getCount());
            // Pass 0 asks for position 2 ("c") and pass 1 for position 1 ("b"). "cb".substring
            // picks the matching title, and a click must move the pager to that position.
            PagerTitleView title = adapters[i].getTitleView(activity, 2 - i);
            assertEquals("cb".substring(i, i + 1), ((TextView) title).getText().toString());
            ((View) title).performClick();
            assertEquals(2 - i, pager.getCurrentItem());
            title.onSelected(2 - i, 3);
            assertEquals(selected[i], ((TextView) title).getCurrentTextColor());
            assertNotNull(adapters[i].getIndicator(activity));
        }
    }

    @Test
    public void liquidButtonPoursOnTap() {
        LiquidButton button = Robolectric.setupActivity(Voswa3Activity.class).findViewById(R.id.button);
        button.performClick();
        assertTrue(button.controller.isRunning());
        // Advancing the paused clock by 600 ms lets the pour animation run frames. A positive
        // endPoint.y and existing items show it has progressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(button.controller.endPoint.y > 0);
        assertTrue(button.controller.hasItems());
    }

    @Test
    public void pourGoesOnAfterItsButtonIsCollected() {
        LiquidButton button = Robolectric.setupActivity(Voswa3Activity.class).findViewById(R.id.button);
        button.performClick();
        // Clearing buttonRef stands in for the button being collected. The pour must still advance
        // endPoint afterwards.
        button.controller.buttonRef.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(button.controller.endPoint.y > 0);
    }

    @Test
    public void intKeyframesInterpolateBetweenTheirNeighbours() {
        IntKeyframeAnimation track = new IntKeyframeAnimation(new Keyframe.IntKeyframe(0f, 0),
                new Keyframe.IntKeyframe(0.5f, 100), new Keyframe.IntKeyframe(1f, 200));
        // 0.75 lies halfway between the keys at 0.5 (100) and 1 (200), giving 150. In the second
        // case 10 + 0.33 * 20 = 16.6, and the expected 16 shows the result is truncated, not
        // rounded.
        assertEquals(150, track.getIntValue(0.75f));
        assertEquals(16, new IntKeyframeAnimation(new Keyframe.IntKeyframe(0f, 10), new Keyframe.IntKeyframe(1f, 30)).getIntValue(0.33f));
    }

    @Test
    public void toneCurvesMapLevelsThroughTheirPoints() {
        Bitmap pixel = Bitmap.createBitmap(new int[] {Color.rgb(165, 165, 165)}, 1, 1, Bitmap.Config.ARGB_8888);
        // The darken curve keeps red and green at 165 but maps blue 165 to 114. The midtone curve
        // maps (0,255,100) to (30,255,130).
        assertEquals(Color.rgb(165, 165, 114), ToneCurvePresets.createDarkenCurve().applyAll(pixel).getPixel(0, 0));
        Bitmap other = Bitmap.createBitmap(new int[] {Color.rgb(0, 255, 100)}, 1, 1, Bitmap.Config.ARGB_8888);
        assertEquals(Color.rgb(30, 255, 130), ToneCurvePresets.createMidtoneCurve().applyAll(other).getPixel(0, 0));
    }

    @Test
    public void imageFilterGreysABitmapAndBlackensAFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.rgb(200, 100, 0));
        ImageFilterUtils.applyFilter(new ImageProcessor(), bitmap, ImageFilterUtils.FILTER_TYPE_1);
        // Filter type 1 works in place on the given bitmap, turning (200,100,0) into an even grey
        // of 118.
        assertEquals(Color.rgb(118, 118, 118), bitmap.getPixel(0, 0));
        File file = File.createTempFile("scan", ".jpg");
        Bitmap.createBitmap(new int[] {Color.rgb(60, 60, 60)}, 1, 1, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        // The file holds PNG data despite its .jpg name; decoding goes by content. Filter type 10
        // rewrites the file so grey 60 reads back as pure black.
        ImageFilterUtils.saveFilteredImage(new ImageProcessor(), file.getPath(), ImageFilterUtils.FILTER_TYPE_10);
        assertEquals(Color.BLACK, BitmapFactory.decodeStream(new java.io.FileInputStream(file)).getPixel(0, 0));
    }

    @Test
    public void pageTransformersScaleFadeAndTilt() {
        View page = new View(activity);
        page.layout(0, 0, 1000, 100);
        // On a 1000 px wide page at position 0.5: alpha 1 - 0.5 = 0.5, scale 0.75 + 0.25 * (1 -
        // 0.5) = 0.875, and translationX 1000 * -0.5 = -500, which cancels the page's scroll
        // offset.
        new DepthPageTransformer().transformPage(page, 0.5f);
        assertEquals(0.5f, page.getAlpha(), 1e-6f);
        assertEquals(0.875f, page.getScaleX(), 1e-6f);
        assertEquals(-500f, page.getTranslationX(), 1e-3f);
        new DepthPageTransformer().transformPage(page, 0f);
        assertEquals(1f, page.getAlpha(), 0f);
        // At position 1 the page turns 18.75 degrees, with pivot Y at its full height of 100, so
        // it tilts about its bottom edge.
        new TiltTransition().transformPage(page, 1f);
        assertEquals(18.75f, page.getRotation(), 1e-4f);
        assertEquals(100f, page.getPivotY(), 0f);
    }

    @Test
    public void skinHandlersSetHintColourAndThemeDrawable() {
        TextView text = new TextView(activity);
        new HintColorSetter().handle(text, "hintColor", ColorStateList.valueOf(Color.RED));
        assertEquals(Color.RED, text.getCurrentHintTextColor());
        Drawable[] applied = new Drawable[1];
        // The anonymous subclass records the drawable that handle() resolves from the theme
        // attribute instead of applying it. The test only checks that android.R.attr.listDivider
        // resolves to a drawable; the first argument is null.
        new ViewAttributeApplier() {
            public void applyAttribute(View view, String name, Drawable drawable) {
                applied[0] = drawable;
            }
        }.handle(null, text, activity.getTheme(), "background", android.R.attr.listDivider);
        assertNotNull(applied[0]);
    }

    @Test
    public void displayMeasuresTheScreen() {
        // Robolectric's default screen has a smallest width of 320dp at density 1, so 48dp
        // converts to 48 px.
        assertEquals(320f, DisplayUtils.getSmallestWidthDp(activity), 0.5f);
        assertEquals(48, DisplayUtils.dpToPx(activity, 48));
    }

    @Test
    public void insetsComeFromTheAttachedWindow() {
        // root is attached to the activity window, so content insets exist; a view that was never
        // attached yields null.
        assertNotNull(ViewInsetsUtil.getContentInsets(root));
        assertNull(ViewInsetsUtil.getVisibleInsets(new View(activity)));
    }

    @Test
    public void touchOutsideAnEditTextIsTold() {
        View edit = add(100, 0, 200, 50);
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        // The edit field spans 200 px from its window x. At[0] + 200 is therefore just past its
        // right edge and counts as outside, while at[0] + 50 is inside. Action 0 is ACTION_DOWN.
        assertTrue(KeyboardUtils.isOutsideEditText(edit, MotionEvent.obtain(0, 0, 0, at[0] + 200, at[1] + 10, 0)));
        assertTrue(!KeyboardUtils.isOutsideEditText(edit, MotionEvent.obtain(0, 0, 0, at[0] + 50, at[1] + 10, 0)));
    }

    @Test
    public void popupShowsAndDismissesOnce() {
        int[] dismissed = {0};
        // With background dimming enabled, dismiss() must restore the window alpha to 1 and call
        // the listener exactly once.
        CustomPopWindow pop = new CustomPopWindow.Builder(activity).contentView(new TextView(activity)).size(100, 80)
                .enableBackgroundDark(true).setOnDissmissListener(() -> dismissed[0]++).create()
                .showAtLocation(root, Gravity.CENTER, 0, 0);
        assertTrue(pop.getPopupWindow().isShowing());
        pop.dismiss();
        assertTrue(!pop.getPopupWindow().isShowing());
        assertEquals(1, dismissed[0]);
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
