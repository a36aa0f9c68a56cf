/*
 * Tests app classes that adapt or extend FreeMarker, Jython, commons-lang3 failable functions,
 * Lottie, Glide and Picasso. Each test builds the class directly and checks its output either
 * against the library's own equivalent or against small hand-worked numbers. The render helpers
 * parse an inline FreeMarker template and process it against a map; keyframe builds a linear
 * keyframe spanning progress 0 to 1; rect wraps a rectangle in a PathContent for the merge test.
 * Tests share no state apart from the static GeometryUtils.lastPoint that buildPath updates.
 */
package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.signature.ObjectKey;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.StatsSnapshot;

import freemarker.cache.StringTemplateLoader;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.SimpleScalar;
import freemarker.template.Template;
import freemarker.template.TemplateModel;
import freemarker.template.utility.NullArgumentException;

import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableIntUnaryOperator;
import org.apache.commons.lang3.function.FailableLongUnaryOperator;
import org.apache.commons.lang3.function.FailablePredicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaLibsTest {

    /**
     * Parses the string as a template named "t" under the given configuration and writes the
     * output to memory; parse and processing errors are thrown to the test.
     */
    private static String render(Configuration cfg, String ftl, Map<String, Object> model) throws Exception {
        StringWriter out = new StringWriter();
        new Template("t", ftl, cfg).process(model, out);
        return out.toString();
    }

    /**
     * Single-variable model with a fresh configuration at the 2.3.32 compatibility level and its
     * default output format, so the value is printed unescaped.
     */
    private static String render(String ftl, String name, Object value) throws Exception {
        Map<String, Object> model = new HashMap<>();
        model.put(name, value);
        return render(new Configuration(Configuration.VERSION_2_3_32), ftl, model);
    }

    // ---- FreeMarker

    @Test
    public void beanWrapperModelIsAlwaysEmpty() throws Exception {
        // isEmpty is true even though the wrapped string "abc" has content.
        BeanWrapperModel model = new BeanWrapperModel("abc", new BeansWrapper(Configuration.VERSION_2_3_32));
        assertTrue(model.isEmpty());
        assertEquals("abc", model.getWrappedObject());
    }

    @Test
    public void classIntrospectorBuilderSharesIntrospectorPerSettings() {
        // Two builders with equal settings are handed the same cached introspector, which has the
        // bugfix and default-method flags on.
        ClassIntrospectorBuilder a = new ClassIntrospectorBuilder(Configuration.VERSION_2_3_32);
        ClassIntrospectorBuilder b = new ClassIntrospectorBuilder(Configuration.VERSION_2_3_32);
        ClassIntrospector shared = a.build();
        assertSame(shared, b.build());
        assertTrue(shared.bugfixed && shared.treatDefaultMethodsAsBeanMembers);
        // Changing the exposure level yields a different introspector; a builder copied from that
        // introspector keeps level 2.
        b.setExposureLevel(2);
        assertNotSame(shared, b.build());
        assertEquals(2, new ClassIntrospectorBuilder(b.build()).getExposureLevel());
        // Once a method appearance fine tuner is set, every build returns a new instance instead
        // of a shared one.
        a.setMethodAppearanceFineTuner((in, out) -> { });
        assertNotSame(a.build(), a.build());
    }

    @Test
    public void classModelWrapperExposesStatics() throws Exception {
        ClassModelWrapper statics = new ClassModelWrapper(new BeansWrapper(Configuration.VERSION_2_3_32));
        // Statics are looked up by class name; ?c prints the number without grouping separators,
        // so Integer.MAX_VALUE renders as 2147483647.
        assertEquals("2147483647", render("${s['java.lang.Integer'].MAX_VALUE?c}", "s", statics));
        // Repeated lookups of the same class return the same model.
        assertSame(statics.get("java.lang.Math"), statics.get("java.lang.Math"));
    }

    @Test
    public void commandExecutorReturnsStdout() throws Exception {
        // Used as a template method, it returns the command's standard output including the
        // trailing newline; this needs an echo command on the host.
        assertEquals("hi\n", render("${exec('echo hi')}", "exec", new CommandExecutor()));
    }

    @Test
    public void rtfFormatEscapesInTemplate() throws Exception {
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_32);
        cfg.setOutputFormat(RtfFormat.INSTANCE);
        // The input is a{b}\ and RTF escaping puts a backslash before each brace and before the
        // backslash, giving a\{b\}\\ as printed text.
        assertEquals("a\\{b\\}\\\\", render(cfg, "${x}", Collections.singletonMap("x", "a{b}\\")));
    }

    @Test
    public void xhtmlMarkupEscapesInTemplate() throws Exception {
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_32);
        cfg.setOutputFormat(XhtmlMarkup.INSTANCE);
        // XHTML markup writes the apostrophe as the numeric &#39;.
        assertEquals("&lt;a&gt; &amp; &#39;b&#39;", render(cfg, "${x}", Collections.singletonMap("x", "<a> & 'b'")));
    }

    @Test
    public void xmlEscapingWriterFactoryEscapesBody() throws Exception {
        // Called as a directive, the factory escapes the body text; unlike the XHTML format, the
        // apostrophe becomes &apos; and the double quote &quot;.
        assertEquals("a&lt;b&gt; &amp; &quot;c&apos;",
                render("<@x>a<b> & \"c'</@x>", "x", new XmlEscapingWriterFactory()));
    }

    @Test
    public void delayedFormattersDescribeValues() {
        // The article follows the word: "apple" takes "an" and "pear" takes "a".
        assertEquals("an apple", new ValueFormatter("apple").toString());
        assertEquals("a pear", new ValueFormatter("pear").toString());
        // The description gives the FTL type and then the wrapper class, with its package
        // shortened to initials, so freemarker.template becomes f.t.
        assertEquals("string (wrapper: f.t.SimpleScalar)", new DelayedFtlTypeDescription(new SimpleScalar("x")).toString());
    }

    @Test
    public void softCacheReusesModelsOnlyWhenEnabled() {
        // Every object is cacheable and each createValue makes a new scalar, so reusing an
        // instance can only come from the cache.
        SoftCache cache = new SoftCache() {
            @Override public TemplateModel createValue(Object obj) { return new SimpleScalar(obj.toString()); }
            @Override public boolean shouldCache(Object obj) { return true; }
        };
        Object key = new Object();
        // Caching starts disabled, so each resolve creates a new model; after setEnabled(true) the
        // same key returns the stored one.
        assertNotSame(cache.resolve(key), cache.resolve(key));
        cache.setEnabled(true);
        assertSame(cache.resolve(key), cache.resolve(key));
        SimpleScalar model = new SimpleScalar("m");
        // A key that is already a TemplateModel is returned as is.
        assertSame(model, cache.resolve(model));
    }

    @Test
    public void softValueMapCachesTemplates() throws Exception {
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_32);
        StringTemplateLoader loader = new StringTemplateLoader();
        loader.putTemplate("t", "x");
        cfg.setTemplateLoader(loader);
        SoftValueMap storage = new SoftValueMap();
        cfg.setCacheStorage(storage);
        // The second getTemplate is served from the SoftValueMap storage, which holds a single
        // entry.
        assertSame(cfg.getTemplate("t"), cfg.getTemplate("t"));
        assertEquals(1, storage.getSize());
        assertTrue(storage.isConcurrent());
    }

    @Test
    public void sequenceSourceModelViewsItsSource() throws Exception {
        // Stub source reporting two elements and not empty.
        SequenceSource source = new SequenceSource() {
            @Override public boolean isEmpty() { return false; }
            @Override public int size() { return 2; }
        };
        ModelObjectWrapper wrapper = new ModelObjectWrapper() { };
        SequenceSourceModel sequence = new SequenceSourceModel(wrapper, source, false);
        assertEquals(2, sequence.size());
        assertFalse(sequence.isEmpty());
        // The opposite view's sequence field is the source itself, and the view keeps the same
        // object wrapper.
        assertSame(source, sequence.getOpposite().sequence);
        assertSame(wrapper, sequence.getOpposite().getObjectWrapper());
        try {
            // A null source is rejected with NullArgumentException; reaching the next line means
            // no exception and fails the test.
            new SequenceSourceModel(wrapper, null, false);
            throw new AssertionError();
        } catch (NullArgumentException expected) {
        }
    }

    @Test
    public void pyJavaInstanceAdapterUnwrapsInstances() {
        PythonInterpreter python = new PythonInterpreter();
        // A class without a base is an old-style Jython class, whose instances get "instance" as
        // their Python class name.
        python.exec("class A: pass\na = A()");
        PyObject instance = python.get("a");
        PyJavaInstanceAdapter adapter = new PyJavaInstanceAdapter();
        assertTrue(adapter.isPyInstance(instance));
        // The class object itself is not treated as an instance.
        assertFalse(adapter.isPyInstance(python.get("A")));
        // Unwrapping returns the same PyObject instead of a converted Java value.
        assertSame(instance, adapter.pyInstanceToJava(instance));
        assertEquals("instance", adapter.getPythonClassName(instance));
    }

    // ---- commons-lang3

    @Test
    public void composedFailableFunctionChains() throws Throwable {
        FailableFunction plusOne = x -> (Integer) x + 1;
        FailableFunction timesTwo = x -> (Integer) x * 2;
        // plusOne runs first and timesTwo second: (3 + 1) * 2 = 8.
        ComposedFailableFunction f = new ComposedFailableFunction(plusOne, timesTwo);
        assertEquals(8, f.apply(3));
        // andThen subtracts after the pair: 8 - 1 = 7; compose multiplies before it: 1 * 10 = 10,
        // then (10 + 1) * 2 = 22.
        assertEquals(7, f.andThen(x -> (Integer) x - 1).apply(3));
        assertEquals(22, f.compose(x -> (Integer) x * 10).apply(1));
    }

    @Test
    public void intOperatorPairChains() throws Throwable {
        IntOperatorPair pair = new IntOperatorPair(x -> x + 1, x -> x * 2);
        // Same order as the object version: (3 + 1) * 2 = 8, 8 - 1 = 7, and (1 * 10 + 1) * 2 = 22.
        assertEquals(8, pair.applyAsInt(3));
        assertEquals(7, pair.andThen(x -> x - 1).applyAsInt(3));
        assertEquals(22, pair.compose(x -> x * 10).applyAsInt(1));
    }

    @Test
    public void failableLongUnaryOperatorsChain() throws Throwable {
        FailableLongUnaryOperator plusOne = x -> x + 1;
        FailableLongUnaryOperator timesTwo = x -> x * 2;
        // andThen applies plusOne first: (3 + 1) * 2 = 8; compose applies timesTwo first: 3 * 2 +
        // 1 = 7.
        assertEquals(8, FailableLongUnaryOperators.andThen(plusOne, timesTwo).applyAsLong(3));
        assertEquals(7, FailableLongUnaryOperators.compose(plusOne, timesTwo).applyAsLong(3));
        assertEquals(5, FailableLongUnaryOperators.identity().applyAsLong(5));
    }

    @Test
    public void failableDoubleToIntFunctionsNopGivesZero() throws Throwable {
        // nop ignores the input and yields 0; applyAsIntUnchecked gives the same 0 for 2.5.
        assertEquals(0, FailableDoubleToIntFunctions.nop().applyAsInt(2.5));
        assertEquals(0, FailableDoubleToIntFunctions.applyAsIntUnchecked(2.5));
    }

    @Test
    public void longSinkChainsAfterItself() throws Throwable {
        // An array holds the sum so the lambda can change it; the shared sink does nothing itself,
        // so the 5 comes only from the chained consumer.
        long[] sum = {0};
        LongSink.INSTANCE.andThen(v -> sum[0] += v).accept(5);
        assertEquals(5, sum[0]);
    }

    @Test
    public void alwaysFalsePredicatesCombine() throws Throwable {
        // The shared instance is false for every input: negate makes it true, or with an
        // always-true predicate is true, and with one stays false.
        DelegatingBiPredicate bi = DelegatingBiPredicate.INSTANCE;
        assertFalse(bi.test(1, 2));
        assertTrue(bi.negate().test(1, 2));
        assertTrue(bi.or(FailablePredicates.truePredicate()).test(1, 2));
        assertFalse(bi.and(FailableBiPredicate.TRUE).test(1, 2));
        // The one-argument adapter follows the same truth table.
        PredicateAdapter one = PredicateAdapter.INSTANCE;
        assertFalse(one.test(1));
        assertTrue(one.negate().test(1));
        assertTrue(one.or(FailablePredicate.TRUE).test(1));
        assertFalse(one.and(FailablePredicate.TRUE).test(1));
    }

    @Test
    public void failablePredicatesUncheckedRethrowsAsIs() {
        Exception checked = new Exception("x");
        try {
            // The checked exception thrown by the predicate surfaces as the same instance, not
            // wrapped in an unchecked exception.
            FailablePredicates.negateUnchecked((a, b) -> { throw checked; }, 1, 2);
            throw new AssertionError();
        } catch (Exception e) {
            assertSame(checked, e);
        }
    }

    // ---- Lottie

    private static <T> Keyframe<T> keyframe(T start, T end) {
        // Null composition, linear interpolation and frames 0 to 1, so progress maps straight onto
        // the span: 0.25 between 0 and 10 gives 2.5.
        return new Keyframe<>(null, start, end, new LinearInterpolator(), 0f, 1f);
    }

    @Test
    public void floatKeyframeAnimationInterpolates() {
        FloatKeyframeAnimation animation = new FloatKeyframeAnimation(Collections.singletonList(keyframe(0f, 10f)));
        animation.setProgress(0.25f);
        assertEquals(2.5f, animation.getFloatValue(), 1e-6);
        // A value callback overrides the interpolated value, so 7 is returned whatever the
        // progress.
        animation.valueCallback = new LottieValueCallback<>(7f);
        assertEquals(7f, animation.getFloatValue(), 1e-6);
    }

    @Test
    public void animatableScaleValueMakesScaleAnimation() {
        // Built with no keyframes, the value is static.
        assertTrue(new AnimatableScaleValue().isStatic());
        AnimatableScaleValue scale = new AnimatableScaleValue(
                Collections.singletonList(keyframe(new ScaleXY(1f, 1f), new ScaleXY(3f, 5f))));
        BaseKeyframeAnimation<ScaleXY, ScaleXY> animation = scale.createAnimation();
        // Halfway from (1, 1) to (3, 5) gives x = 2 and y = 3.
        animation.setProgress(0.5f);
        assertEquals(2f, animation.getValue().getScaleX(), 1e-6);
        assertEquals(3f, animation.getValue().getScaleY(), 1e-6);
    }

    @Test
    public void interpolatedPointValueLerpsByOverallProgress() {
        InterpolatedPointValue value = new InterpolatedPointValue(new PointF(0f, 0f), new PointF(10f, 20f));
        // The other progress values are 0, so the midpoint (5, 10) between (0, 0) and (10, 20) can
        // only come from the last, overall progress of 0.5.
        PointF point = value.getValueInternal(0f, 1f, null, null, 0f, 0f, 0.5f);
        assertEquals(5f, point.x, 1e-6);
        assertEquals(10f, point.y, 1e-6);
    }

    @Test
    public void floatValueParserScalesNumbers() throws Exception {
        // A bare number is multiplied by the scale, 2.5 times 2 = 5; for an array only the first
        // element is read, 3 times 1 = 3.
        assertEquals(5f, FloatValueParser.INSTANCE.parse(JsonReader.of(new okio.Buffer().writeUtf8("2.5")), 2f), 1e-6);
        assertEquals(3f, FloatValueParser.INSTANCE.parse(JsonReader.of(new okio.Buffer().writeUtf8("[3, 4]")), 1f), 1e-6);
    }

    @Test
    public void geometryUtilsBuildsPathAndFloorsMod() {
        // Each curve holds two control points and its end vertex; here the controls equal the
        // vertex, so the path is a straight line from (0, 0) to (10, 0) and then to (10, 10).
        List<CubicCurveData> curves = Arrays.asList(
                new CubicCurveData(new PointF(0f, 0f), new PointF(10f, 0f), new PointF(10f, 0f)),
                new CubicCurveData(new PointF(10f, 0f), new PointF(10f, 10f), new PointF(10f, 10f)));
        Path path = new Path();
        GeometryUtils.buildPath(new ShapeData(new PointF(0f, 0f), true, curves), path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(0f, 0f, 10f, 10f), bounds);
        // buildPath leaves the final vertex in the static lastPoint.
        assertEquals(new PointF(10f, 10f), GeometryUtils.lastPoint);
        // The result takes the sign of the divisor: -7 = -4 * 2 + 1 gives 1, and 7 = -4 * -2 - 1
        // gives -1.
        assertEquals(1, GeometryUtils.floorMod(-7, 2));
        assertEquals(-1, GeometryUtils.floorMod(7, -2));
    }

    @Test
    public void geometryUtilsCollectsMatchingKeyPaths() {
        // Stub content named "Shape" whose other members do nothing.
        KeyPathElementContent shape = new KeyPathElementContent() {
            @Override public String getName() { return "Shape"; }
            @Override public void setContents(List<com.airbnb.lottie.animation.content.Content> a,
                                              List<com.airbnb.lottie.animation.content.Content> b) { }
            @Override public void resolveKeyPath(KeyPath k, int d, List<KeyPath> acc, KeyPath cur) { }
            @Override public <T> void addValueCallback(T property, LottieValueCallback<T> callback) { }
        };
        List<KeyPath> found = new ArrayList<>();
        // At depth 1 the key "Other" does not match "Shape", so nothing is collected.
        GeometryUtils.collectMatching(new KeyPath("Layer", "Other"), 1, found, new KeyPath("Layer"), shape);
        assertTrue(found.isEmpty());
        // The wildcard matches, so the current path Layer is extended to [Layer, Shape] and
        // resolved to the stub element.
        GeometryUtils.collectMatching(new KeyPath("Layer", "*"), 1, found, new KeyPath("Layer"), shape);
        assertEquals("[Layer, Shape]", found.get(0).keysToString());
        assertSame(shape, found.get(0).getResolvedElement());
    }

    /**
     * Clockwise rectangle wrapped as a named PathContent that ignores the contents passed to it.
     */
    private static PathContent rect(float left, float top, float right, float bottom) {
        Path path = new Path();
        path.addRect(left, top, right, bottom, Path.Direction.CW);
        return new PathContent() {
            @Override public Path getPath() { return path; }
            @Override public String getName() { return "rect"; }
            @Override public void applyContents(List<Content> before, List<Content> after) { }
        };
    }

    @Test
    public void mergePathsContentUnitesPrecedingPaths() {
        // The group holds the same square moved 10 to the right by its matrix.
        MergePathsContent merge = new MergePathsContent(new MergePaths("m", MergePaths.MergePathsMode.ADD, false));
        Matrix shift = new Matrix();
        shift.setTranslate(10f, 0f);
        ContentGroup group = new ContentGroup("g", Collections.singletonList(rect(0f, 0f, 10f, 10f)), shift);
        List<Content> contents = new ArrayList<>(Arrays.asList(rect(0f, 0f, 10f, 10f), group, merge));
        // takeChildren walks backwards from the end of the list, absorbing the path contents
        // before the merge and removing them, so only the merge is left.
        ListIterator<Content> iterator = contents.listIterator(contents.size());
        merge.takeChildren(iterator);
        assertEquals(Collections.singletonList(merge), contents);
        RectF bounds = new RectF();
        merge.getPath().computeBounds(bounds, true);
        // The union of the square at 0 to 10 and the group's transformed square at 10 to 20 spans
        // 0 to 20 wide and 0 to 10 high.
        assertEquals(new RectF(0f, 0f, 20f, 10f), bounds);
    }

    // ---- Glide

    @Test
    public void cacheKeyDataDigestsAsMediaStoreSignature() throws Exception {
        // Equal SHA-256 digests from the same mime type, date and orientation show that
        // CacheKeyData feeds the digest the same bytes in the same order as Glide's
        // MediaStoreSignature.
        MessageDigest ours = MessageDigest.getInstance("SHA-256");
        MessageDigest glide = MessageDigest.getInstance("SHA-256");
        new CacheKeyData("image/png", 123L, 90).updateDiskCacheKey(ours);
        new MediaStoreSignature("image/png", 123L, 90).updateDiskCacheKey(glide);
        assertArrayEquals(glide.digest(), ours.digest());
        // A null mime type and an empty one compare equal.
        assertEquals(new CacheKeyData(null, 1L, 2), new CacheKeyData("", 1L, 2));
    }

    @Test
    public void drawableResourceDecoderPassesDrawableThrough() {
        // The source is already a Drawable, so decoding only wraps it; the resource class is the
        // concrete ColorDrawable class.
        DrawableResourceDecoder decoder = new DrawableResourceDecoder();
        ColorDrawable red = new ColorDrawable(Color.RED);
        assertTrue(decoder.handles(red, new Options()));
        Resource<Drawable> resource = decoder.decode(red, 1, 1, new Options());
        assertEquals(Color.RED, ((ColorDrawable) resource.get()).getColor());
        assertEquals(ColorDrawable.class, resource.getResourceClass());
    }

    /**
     * A complete small GIF, fed to the decoder below; the transcoder must return exactly these
     * bytes.
     */
    private static final byte[] GIF_1X1 = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            0, 0, 0, '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    @Test
    public void gifDrawableBytesTranscoderGivesSourceBytes() {
        // The decoder reads the GIF, and the drawable is built around it with a unit
        // transformation and a 1 by 1 first frame.
        StandardGifDecoder gifDecoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        gifDecoder.read(GIF_1X1);
        GifDrawable gif = new GifDrawable(RuntimeEnvironment.getApplication(), gifDecoder,
                UnitTransformation.get(), 1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The bytes come back equal to the source instead of re-encoded frames.
        Resource<byte[]> bytes = new GifDrawableBytesTranscoder().transcode(new GifDrawableResource(gif), new Options());
        assertArrayEquals(GIF_1X1, bytes.get());
    }

    @Test
    public void fileDescriptorBitmapDecoderDecodesVideoFrame() throws Exception {
        // An empty temp file gives a real descriptor to which the shadow retriever can attach a
        // frame.
        File video = File.createTempFile("clip", ".mp4");
        video.deleteOnExit();
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY);
        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // Registers a 4 by 3 frame at time 0 for this descriptor.
        ShadowMediaMetadataRetriever.addFrame(descriptor.getFileDescriptor(), 0L, frame);
        // Asking for frame 0 at original size returns the registered bitmap unscaled.
        Resource<Bitmap> decoded = new FileDescriptorBitmapDecoder(new BitmapPoolAdapter()).decode(descriptor,
                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, new Options().set(VideoDecoder.TARGET_FRAME, 0L));
        assertEquals(4, decoded.get().getWidth());
        assertEquals(3, decoded.get().getHeight());
    }

    @Test
    public void uriStreamLoaderLoadsOnlyMediaStoreThumbnails() {
        UriStreamLoader loader = (UriStreamLoader)
                new UriStreamLoader.UriStreamLoaderFactory(RuntimeEnvironment.getApplication()).build(null);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Only media-store content URIs are handled; a file URI is rejected.
        assertTrue(loader.handles(image));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/a.jpg")));
        // A thumbnail-sized request gets load data keyed by the URI itself.
        assertEquals(new ObjectKey(image), loader.buildLoadData(image, 96, 96, new Options()).sourceKey);
        // A request this large gets no load data, leaving it to other loaders.
        assertNull(loader.buildLoadData(image, 2000, 2000, new Options()));
    }

    // ---- Picasso

    @Test
    public void picassoStatsCountsOnStatsThread() {
        // The cache's capacity of 1000 is reported as maxSize in the snapshot.
        PicassoStats stats = new PicassoStats(new LruCache(1000));
        stats.dispatchCacheHit();
        stats.dispatchCacheHit();
        stats.dispatchCacheMiss();
        stats.dispatchDownloadFinished(10L);
        stats.dispatchDownloadFinished(30L);
        stats.dispatchBitmapDecoded(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // The dispatch calls post to the stats thread's handler, so its looper is drained before
        // the snapshot is read.
        org.robolectric.Shadows.shadowOf(stats.statsThread.getLooper()).idle();
        StatsSnapshot snapshot = stats.createSnapshot();
        assertEquals(2, snapshot.cacheHits);
        assertEquals(1, snapshot.cacheMisses);
        // Average of the two downloads: (10 + 30) / 2 = 20.
        assertEquals(20, snapshot.averageDownloadSize);
        // A 2 by 2 ARGB_8888 bitmap uses 4 bytes per pixel: 2 * 2 * 4 = 16.
        assertEquals(16, snapshot.totalOriginalBitmapSize);
        assertEquals(1000, snapshot.maxSize);
        stats.shutdown();
    }
}
