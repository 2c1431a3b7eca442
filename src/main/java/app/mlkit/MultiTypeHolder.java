/*
 * Bundles many unrelated callbacks and factories into one class: the int kind picks the behaviour
 * where a method serves more than one use, and target holds the object each method casts and works
 * on. Methods that use target assume it has the type their constructor stored, so calling one
 * meant for a different kind fails with a ClassCastException. The main groups are a
 * ConsentType-to-ConsentSource map with a one-character-per-type string form, font choice and
 * Typeface creation through temporary files, syndrome-based error correction over a GaloisField,
 * and thin forwarders for menus, sheet insets, capture sessions, audio errors and decoder
 * messages.
 */
package app.mlkit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.o0_2;
import androidx.lifecycle.c1_2;

import camera.CaptureSessionController;
import camera.Stoppable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.session.SessionManager;

import evaluation.CustomEvaluator;
import app.analytics.EvalContext;

import galois.DecodeException;
import galois.GaloisField;

import app.util.ErrorLogger;
import mlinternal.FontFiles;
import mlinternal.Guards;
import app.util.LogUtil;
import app.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import insets.InsetsListener;
import insets.WindowInsetsData;

import shared.ConsentType;

import loader.DataLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.UriFetcherFactory;

import keys.LookupKey;

import audio.AudioRenderer;

import appsupport.FontEntryStyleReader;
import appsupport.FontInfoStyleReader;
import appsupport.MenuPresenterHolder;
import appsupport.ModelProvider;

import tasks.TaskRunner;

import menu.ChildMenu;
import app.dispatch.MenuBuilder;
import menu.MenuCallback;

import app.callbacks.BaseWebActivity;
import app.sensor.BiometricCallback;
import app.core.ReplyModeResolver;
import strings.RandomUtils;

public class MultiTypeHolder implements MenuCallback, futures.ResultCallback, factories.InstanceFactory,
        UriFetcherFactory, LoaderFactory, com.bumptech.glide.load.data.g_2, tasks.TaskContinuation,
        CustomEvaluator, InsetsListener, inject.InstanceProvider, lookup.KeyedLookup {
    /**
     * Selects the branch in onMenuItemSelected, buildLoader, closeMenu and toString; every
     * constructor sets it together with target.
     */
    public int kind;
    /**
     * Its runtime type depends on the constructor: for example a ConcurrentHashMap for the font
     * methods, an EnumMap for consent, a GaloisField for correctErrors or a ByteBuffer for a().
     */
    public Object target;

    /**
     * Kind 8 keeps the view group's overlay, not the group itself, as target.
     */
    public MultiTypeHolder(ViewGroup viewGroup) {
        this.kind = 8;
        this.target = viewGroup.getOverlay();
    }

    /**
     * Kind 17 targets the evaluator host whose proxy evaluateCustom calls.
     */
    public MultiTypeHolder(evalhost.EvaluatorHost host) {
        this.kind = 17;
        this.target = host;
    }

    /**
     * Kind 7 gets a NodeProviderBridge built around this holder, 14 an empty ArrayList, 18 an
     * empty consent EnumMap and 23 a null target. Every other kind gets a ConcurrentHashMap, which
     * is the map createTypefaceFromFonts fills.
     */
    public MultiTypeHolder(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.target = new accessibility.NodeProviderBridge(this);
                return;
            case 14:
                this.target = new ArrayList();
                return;
            case 18:
                this.target = new EnumMap(ConsentType.class);
                return;
            case 23:
                this.target = null;
                return;
            default:
                this.target = new ConcurrentHashMap();
                return;
        }
    }

    public MultiTypeHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 15; onAudioSinkError reads the renderer's event dispatcher from target.
     */
    public MultiTypeHolder(AudioRenderer renderer) {
        this(15, renderer);
    }

    /**
     * Kind 5 stores the DeviceQuirk entry looked up from the quirk set, not the set itself.
     */
    public MultiTypeHolder(quirkset.QuirkSet quirks) {
        this.kind = 5;
        this.target = (quirk.DeviceQuirk) quirks.get(quirk.DeviceQuirk.class);
    }

    /**
     * Copies into a new EnumMap, so later changes to the caller's map do not reach this holder,
     * and changes here do not reach the caller.
     */
    public MultiTypeHolder(EnumMap enumMap) {
        this.kind = 18;
        EnumMap copy = new EnumMap(ConsentType.class);
        this.target = copy;
        copy.putAll(enumMap);
    }

    /**
     * Kind 3 keeps the activity's fragment manager as target. As a side effect, it writes the
     * executor and callback into fields d and e of the model object that a ModelProvider returns
     * for the activity.
     */
    public MultiTypeHolder(BaseWebActivity baseWebActivity, Executor executor, BiometricCallback biometricCallback) {
        this.kind = 3;
        o0_2 fragmentManager = baseWebActivity.n();
        androidx.biometric.z_2 biometricModel = (androidx.biometric.z_2) new ModelProvider((c1_2) baseWebActivity).get(androidx.biometric.z_2.class);
        this.target = fragmentManager;
        biometricModel.d = executor;
        biometricModel.e = biometricCallback;
    }

    // Chooses the candidate whose weight and italic flag are closest to the requested style.
    public static Object selectBest(Object[] candidates, int style, fonts.StyleReader reader) {
        // Bit 0 of style selects bold, which moves the target weight from 400 to 700; bit 1
        // requests italic.
        int targetWeight = 400;
        boolean regularWeight = (style & 1) == 0;
        if (!regularWeight) {
            targetWeight = 700;
        }
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object candidate : candidates) {
            // Weight distance counts double and an italic mismatch adds only 1, so weight
            // dominates. For style 3 (bold italic), an upright 700 face scores 1 while an italic
            // 400 face scores 600.
            int score = (Math.abs(reader.weightOf(candidate) - targetWeight) * 2) + (reader.isItalic(candidate) == italic ? 0 : 1);
            // Only a strictly lower score replaces the current best, so the earliest candidate
            // wins ties; an empty array yields null.
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Reads the format toString writes: a leading '1', then one character per ConsentType in
     * declaration order, each matched against the ConsentSource codes.
     */
    public static MultiTypeHolder parse(String str) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        // The string must have more characters than there are types, or the loop would read past
        // its end. A shorter string, or one not starting with '1', gives an empty map; characters
        // after the last type are ignored.
        if (str.length() > ConsentType.values().length && str.charAt(0) == '1') {
            int position = 1;
            for (ConsentType type : ConsentType.values()) {
                int next = position + 1;
                char charAt = str.charAt(position);
                // A character that matches no ConsentSource code leaves that type at UNSET.
                shared.ConsentSource source = shared.ConsentSource.UNSET;
                shared.ConsentSource[] values = shared.ConsentSource.values();
                int length = values.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    shared.ConsentSource candidate = values[index];
                    if (candidate.code == charAt) {
                        source = candidate;
                        break;
                    }
                    index++;
                }
                enumMap.put(type, source);
                position = next;
            }
            return new MultiTypeHolder(enumMap);
        }
        return new MultiTypeHolder(18);
    }

    /**
     * Overwrites any earlier source for the type; it works only when target is the consent EnumMap
     * of kind 18.
     */
    public final void setEntry(ConsentType type, shared.ConsentSource source) {
        ((EnumMap) this.target).put(type, source);
    }

    /**
     * Kind 1 announces the menu to the window callback, if any, and reports the selection as
     * handled even without a callback. Other kinds forward to the target's o0 callback unless the
     * menu is the target's own Z menu. They return false in that case, or when o0 is null.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder) {
        switch (this.kind) {
            case 1:
                Window.Callback callback = ((MenuPresenterHolder) this.target).getWindowCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuBuilder);
                }
                return true;
            default:
                MenuBuilder presenterMenu = ((androidx.appcompat.widget.m_2) this.target).Z;
                if (menuBuilder != presenterMenu) {
                    ((ChildMenu) menuBuilder).parentMenu.getClass();
                    MenuCallback menuCallback = ((androidx.appcompat.widget.m_2) this.target).o0;
                    if (menuCallback != null) {
                        return menuCallback.onMenuItemSelected(menuBuilder);
                    }
                    break;
                }
                break;
        }
        return false;
    }

    /**
     * Kind 11 builds a resource loader from target Resources and the registry's Uri-to-InputStream
     * loader; every other kind returns a DelegatingLoader built on this holder.
     */
    @Override
    public final DataLoader buildLoader(LoaderRegistry registry) {
        switch (this.kind) {
            case 11:
                return new loader.ResourceDataLoader((Resources) this.target, registry.build(Uri.class, InputStream.class));
            default:
                return new loader.DelegatingLoader(this);
        }
    }

    /**
     * Rewinds the target buffer to position 0 before returning it, so each caller starts reading
     * from the beginning; every caller gets the same buffer object.
     */
    @Override
    public final Object a() {
        ((Buffer) (ByteBuffer) this.target).position(0);
        return (ByteBuffer) this.target;
    }

    /**
     * A RemoteException from the proxy is logged and turned into a null result instead of
     * propagating.
     */
    @Override
    public final Object evaluateCustom(String str, HashMap hashMap) {
        try {
            return ((evalproxy.EvaluatorProxy) ((evalhost.EvaluatorHost) this.target).proxy).evaluate(str, hashMap);
        } catch (RemoteException e) {
            Logger2.log("Error calling customEvaluator proxy:" + String.valueOf(e.getMessage()));
            return null;
        }
    }

    /**
     * Kind 1 hands the closed menu to the target holder. Other kinds first close the whole menu
     * tree, passing false, when a ChildMenu closes, and then forward to the target's o0 callback
     * if one is set.
     */
    @Override
    public final void closeMenu(MenuBuilder menuBuilder, boolean z) {
        switch (this.kind) {
            case 1:
                ((MenuPresenterHolder) this.target).onMenuClosed(menuBuilder);
                return;
            default:
                if (menuBuilder instanceof ChildMenu) {
                    menuBuilder.getRootMenu().close(false);
                }
                MenuCallback menuCallback = ((androidx.appcompat.widget.m_2) this.target).o0;
                if (menuCallback != null) {
                    menuCallback.closeMenu(menuBuilder, z);
                    return;
                }
                return;
        }
    }

    @Override
    public final void d() {
    }

    public accessibility.NodeInfo findSlot(int id) {
        return null;
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 openUriData(Uri uri) {
        return new com.bumptech.glide.load.data.o_2((ContentResolver) this.target, uri);
    }

    /**
     * Picks the family entry closest to the style, builds a Typeface from its resource and caches
     * it. When the Typeface's native handle can be read, the handle is mapped to the family in the
     * target ConcurrentHashMap, linking native handles back to their families.
     */
    public Typeface createTypefaceFromFonts(Context context, fontres.FontFamilyEntry family, Resources resources, int style) {
        fontres.FontFileEntry entry = (fontres.FontFileEntry) selectBest(family.entries, style, new FontEntryStyleReader(7, this));
        if (entry == null) {
            return null;
        }
        Typeface typeface = fonts.TypefaceStore.impl.createTypefaceFromResource(context, resources, entry.resourceId, entry.fileName, style);
        if (typeface != null) {
            fonts.TypefaceStore.cache.put(fonts.TypefaceStore.cacheKey(resources, entry.resourceId, entry.fileName, 0, style), typeface);
        }
        long nativeInstance = 0;
        if (typeface != null) {
            try {
                // Reading the private native_instance field by reflection can fail. That failure
                // is logged and the map entry is skipped, but the Typeface is still returned.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        // A null Typeface or an unreadable handle leaves nativeInstance at 0, which is never
        // stored.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.target).put(nativeInstance, family);
        }
        return typeface;
    }

    /**
     * The cast checks that target is a PerfModule; the SessionManager singleton is then returned
     * after a non-null check.
     */
    @Override
    public final Object get() {
        ((perfsupport.PerfModule) this.target).getClass();
        SessionManager instance = SessionManager.getInstance();
        Guards.requireNonNull(instance);
        return instance;
    }

    /**
     * Returns null for an empty descriptor array. Otherwise it opens the uri of the best-matching
     * descriptor and turns the stream into a Typeface, closing the stream on every path. An
     * IOException while opening gives null.
     */
    public Typeface createTypefaceFromFiles(Context context, fontinfo.FontDescriptor[] descriptors, int style) {
        if (descriptors.length < 1) {
            return null;
        }
        fontinfo.FontDescriptor selected = selectFont(style, descriptors);
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(selected.uri);
            return createTypefaceFromStream(context, inputStream);
        } catch (IOException unused) {
            return null;
        } finally {
            FontFiles.closeQuietly(inputStream);
        }
    }

    /**
     * Copies the stream into a temporary file and loads the Typeface from that file's path. A
     * missing temp file, a failed copy or a RuntimeException while loading each return null.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        Typeface createFromFile;
        File file = FontFiles.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            try {
                if (!FontFiles.copyStream(file, inputStream)) {
                    file.delete();
                    return null;
                }
                createFromFile = Typeface.createFromFile(file.getPath());
                file.delete();
                return createFromFile;
            } catch (RuntimeException unused) {
                return null;
            }
        } finally {
            // The finally block deletes the temporary file on every exit, including the
            // RuntimeException path, which has no delete of its own.
            file.delete();
        }
    }

    /**
     * The value is only cast to Void, so a non-null, non-Void result throws ClassCastException;
     * otherwise nothing happens.
     */
    @Override
    public final void onResult(Object obj) {
        Void unused = (Void) obj;
    }

    /**
     * SHA-256 is an algorithm the Java platform is required to provide, so the wrapping
     * RuntimeException is not expected to be thrown.
     */
    @Override
    public final Object createDigest() {
        try {
            return new digest.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the target lookup's result so that a missing key becomes an empty Optional instead of
     * null.
     */
    @Override
    public final Object findByKey(Object obj) {
        return Optional.ofNullable(((lookup.KeyedLookup) this.target).findByKey((LookupKey) obj));
    }

    /**
     * Takes the same temporary-file route as createTypefaceFromStream, but the bytes come from the
     * raw resource id. The file is deleted on every exit after it is created.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int resourceId, String str, int style) {
        File file = FontFiles.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            try {
                if (!FontFiles.copyResource(file, resources, resourceId)) {
                    file.delete();
                    return null;
                }
                return Typeface.createFromFile(file.getPath());
            } catch (RuntimeException unused) {
                return null;
            }
        } finally {
            file.delete();
        }
    }

    /**
     * Resolves to the cached result when target's AtomicReference holds one. Otherwise the
     * returned task carries a StatusException built from Status.p0. The incoming value is ignored.
     */
    @Override
    public final TaskRunner awaitResult(Object obj) {
        AtomicReference atomicReference = (AtomicReference) this.target;
        Void unused = (Void) obj;
        return atomicReference.get() != null ? p2_2.u((results.CachedResult) atomicReference.get()) : p2_2.t(new apierrors.StatusException(Status.p0));
    }

    // Corrects the received symbols in place from their syndromes over the field held in target.
    public final void correctErrors(int[] received, int twoS) throws DecodeException {
        GaloisField field;
        int generatorBase;
        EvalContext rLast;
        // received holds one field element per symbol, with the highest-degree coefficient first,
        // and is corrected in place; twoS syndromes are computed from it.
        EvalContext receivedPoly = new EvalContext((GaloisField) this.target, received);
        int[] syndromeCoefficients = new int[twoS];
        int column = 0;
        int noError = 1;
        int index = 0;
        while (true) {
            field = (GaloisField) this.target;
            generatorBase = field.generatorBase;
            if (index >= twoS) {
                break;
            }
            // Syndrome i is the received polynomial evaluated at expTable[i + generatorBase],
            // stored at the mirrored index so the array also runs highest degree first. For twoS =
            // 4 and generatorBase 1, the points are expTable[1] to expTable[4], and S0 lands at
            // index 3.
            int syndrome = receivedPoly.evaluateAt(field.expTable[index + generatorBase]);
            syndromeCoefficients[(twoS - 1) - index] = syndrome;
            if (syndrome != 0) {
                noError = 0;
            }
            index++;
        }
        // All-zero syndromes mean no detectable error, so received is left unchanged.
        if (noError == 1) {
            return;
        }
        EvalContext r = new EvalContext((GaloisField) this.target, syndromeCoefficients);
        GaloisField monomialField = (GaloisField) this.target;
        monomialField.getClass();
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // Coefficients [1, 0, ..., 0] of length twoS + 1 form x^twoS, the second starting
        // polynomial of the extended Euclidean algorithm run against the syndrome polynomial.
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        EvalContext monomial = new EvalContext(monomialField, monomialCoefficients);
        // The higher-degree polynomial becomes the first dividend, rLast.
        if (monomial.getDegree() < r.getDegree()) {
            rLast = r;
            r = monomial;
        } else {
            rLast = monomial;
        }
        GaloisField tableField = (GaloisField) this.target;
        EvalContext tLast = tableField.zero;
        EvalContext t = tableField.one;
        // The loop stops once the remainder r drops below degree twoS/2. t tracks the multiplier
        // of the syndrome polynomial and starts from zero and one.
        while (r.getDegree() >= twoS / 2) {
            if (!r.isZero()) {
                EvalContext product = ((GaloisField) this.target).zero;
                int leadingTerm = r.getCoefficient(r.getDegree());
                int leadingInverse = ((GaloisField) this.target).inverse(leadingTerm);
                // leadingInverse belongs to the old r, which becomes the divisor rLast after this
                // swap, while the old rLast becomes the dividend.
                EvalContext quotient = product;
                EvalContext previous = rLast;
                rLast = r;
                r = previous;
                // Long division: each pass cancels r's leading term by subtracting
                // scale·x^degreeDiff times the divisor, and adds that same term to the quotient.
                while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
                    int degreeDiff = r.getDegree() - rLast.getDegree();
                    int scale = ((GaloisField) this.target).multiply(r.getCoefficient(r.getDegree()), leadingInverse);
                    GaloisField termField = (GaloisField) this.target;
                    termField.getClass();
                    if (degreeDiff < 0) {
                        throw new IllegalArgumentException();
                    }
                    EvalContext term;
                    if (scale == 0) {
                        term = termField.zero;
                    } else {
                        // The array [scale, 0, ..., 0] of length degreeDiff + 1 is the monomial
                        // scale·x^degreeDiff.
                        int[] termCoefficients = new int[degreeDiff + 1];
                        termCoefficients[0] = scale;
                        term = new EvalContext(termField, termCoefficients);
                    }
                    quotient = quotient.addOrSubtract(term);
                    if (degreeDiff < 0) {
                        throw new IllegalArgumentException();
                    }
                    EvalContext shifted;
                    if (scale == 0) {
                        shifted = ((GaloisField) rLast.field).zero;
                    } else {
                        // Scaling the divisor's coefficients and padding degreeDiff zeros at the
                        // low-degree end multiplies the divisor by scale·x^degreeDiff.
                        int length = ((int[]) rLast.coefficients).length;
                        int[] shiftedCoefficients = new int[degreeDiff + length];
                        for (int k = 0; k < length; k++) {
                            shiftedCoefficients[k] = ((GaloisField) rLast.field).multiply(((int[]) rLast.coefficients)[k], scale);
                        }
                        shifted = new EvalContext((GaloisField) rLast.field, shiftedCoefficients);
                    }
                    r = r.addOrSubtract(shifted);
                }
                if (!((GaloisField) quotient.field).equals((GaloisField) t.field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                if (quotient.isZero() || t.isZero()) {
                    product = ((GaloisField) quotient.field).zero;
                } else {
                    int[] quotientCoefficients = (int[]) quotient.coefficients;
                    int quotientLength = quotientCoefficients.length;
                    int[] tCoefficients = (int[]) t.coefficients;
                    int tLength = tCoefficients.length;
                    // Schoolbook product of quotient and t, with products summed by XOR, the field
                    // addition this code uses.
                    int[] productCoefficients = new int[(quotientLength + tLength) - 1];
                    int row = 0;
                    while (row < quotientLength) {
                        int coefficient = quotientCoefficients[row];
                        for (int col = column; col < tLength; col++) {
                            productCoefficients[row + col] ^= ((GaloisField) quotient.field).multiply(coefficient, tCoefficients[col]);
                        }
                        row++;
                        column = 0;
                    }
                    product = new EvalContext((GaloisField) quotient.field, productCoefficients);
                }
                // The new t is quotient·t + tLast; adding and subtracting are the same XOR here.
                quotient = product.addOrSubtract(tLast);
                column = 0;
                // A remainder whose degree is not below the divisor's means the division did not
                // reduce it; this is raised as an IllegalStateException, not a DecodeException.
                if (r.getDegree() >= rLast.getDegree()) {
                    throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
                }
                tLast = t;
                t = quotient;
            } else {
                throw new DecodeException("r_{i-1} was zero");
            }
        }
        // t(0) must be nonzero. Dividing t and r by it gives the error locator with constant term
        // 1 and the error evaluator.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero != 0) {
            EvalContext[] sigmaOmega = new EvalContext[2];
            int inverse = ((GaloisField) this.target).inverse(sigmaTildeAtZero);
            sigmaOmega[0] = t.multiplyBy(inverse);
            sigmaOmega[1] = r.multiplyBy(inverse);
            EvalContext errorLocator = sigmaOmega[0];
            EvalContext errorEvaluator = sigmaOmega[1];
            int errorCount = errorLocator.getDegree();
            int[] locations = new int[errorCount];
            // With one error the locator is 1 + X·x, so its degree-1 coefficient is the error
            // location itself and no search is needed.
            if (errorCount == 1) {
                locations[0] = errorLocator.getCoefficient(1);
            } else {
                // Otherwise each nonzero field element is tried as a root, and the inverse of each
                // root is an error location. The search stops at the field size or once errorCount
                // roots are found.
                int candidate = 1;
                int found = 0;
                while (true) {
                    GaloisField rootField = (GaloisField) this.target;
                    if (candidate >= rootField.size || found >= errorCount) {
                        break;
                    }
                    if (errorLocator.evaluateAt(candidate) == 0) {
                        locations[found] = rootField.inverse(candidate);
                        found++;
                    }
                    candidate++;
                }
                // Fewer roots than the locator's degree means the errors cannot be located, so
                // decoding fails with a DecodeException.
                if (found != errorCount) {
                    throw new DecodeException("Error locator degree does not match number of roots");
                }
            }
            int locationCount = locations.length;
            int[] magnitudes = new int[locationCount];
            for (int current = 0; current < locationCount; current++) {
                // Forney's formula: the magnitude is the evaluator at Xi⁻¹ divided by the product,
                // over the other locations, of (1 + Xj·Xi⁻¹).
                int xiInverse = ((GaloisField) this.target).inverse(locations[current]);
                int denominator = 1;
                for (int other = 0; other < locationCount; other++) {
                    if (current != other) {
                        int term = ((GaloisField) this.target).multiply(locations[other], xiInverse);
                        // Both branches compute term XOR 1, which is 1 + term in this field: term
                        // 6 becomes 7, and term 5 becomes 4.
                        if ((term & 1) == 0) {
                            denominator = ((GaloisField) this.target).multiply(denominator, term | 1);
                        } else {
                            denominator = ((GaloisField) this.target).multiply(denominator, term & (-2));
                        }
                    }
                }
                int magnitude = ((GaloisField) this.target).multiply(errorEvaluator.evaluateAt(xiInverse), ((GaloisField) this.target).inverse(denominator));
                magnitudes[current] = magnitude;
                GaloisField baseField = (GaloisField) this.target;
                // With a nonzero generator base, the magnitude is also multiplied by Xi⁻¹.
                if (baseField.generatorBase != 0) {
                    magnitudes[current] = baseField.multiply(magnitude, xiInverse);
                }
            }
            for (int errorIndex = 0; errorIndex < locations.length; errorIndex++) {
                int lastIndex = received.length - 1;
                GaloisField logField = (GaloisField) this.target;
                int location = locations[errorIndex];
                if (location != 0) {
                    // The log of location Xi gives its power, counted back from the last symbol.
                    // With received of length 10 and a log of 3, position 6 is corrected by XOR
                    // with its magnitude.
                    int position = lastIndex - logField.logTable[location];
                    // A power beyond the start of the array is reported as a Bad error location. A
                    // zero location goes to the IllegalArgumentException branch, since zero has no
                    // logarithm.
                    if (position >= 0) {
                        received[position] = received[position] ^ magnitudes[errorIndex];
                    } else {
                        throw new DecodeException("Bad error location");
                    }
                } else {
                    logField.getClass();
                    throw new IllegalArgumentException();
                }
            }
            return;
        }
        throw new DecodeException("sigmaTilde(0) was zero");
    }

    /**
     * Uses the same scoring as selectBest, reading weight and italic from font descriptors.
     */
    public fontinfo.FontDescriptor selectFont(int style, fontinfo.FontDescriptor[] descriptors) {
        return (fontinfo.FontDescriptor) selectBest(descriptors, style, new FontInfoStyleReader(8, this));
    }

    public accessibility.NodeInfo getSlot(int id) {
        return null;
    }

    /**
     * Replaces the dialog's insets callback. The previous one is removed from the behaviour's W
     * list before a new callback is created for the sheet view and these insets, given the
     * dialog's window and added. The insets are returned unchanged.
     */
    @Override
    public final WindowInsetsData applyInsets(View view, WindowInsetsData windowInsets) {
        sheet.SheetDialog dialog = (sheet.SheetDialog) this.target;
        sheet.InsetsCallback oldCallback = dialog.insetsCallback;
        if (oldCallback != null) {
            dialog.behavior.W.remove(oldCallback);
        }
        sheet.SheetDialog dialog2 = (sheet.SheetDialog) this.target;
        dialog2.insetsCallback = new sheet.InsetsCallback(dialog2.sheetView, windowInsets);
        sheet.SheetDialog dialog3 = (sheet.SheetDialog) this.target;
        dialog3.insetsCallback.setWindow(dialog3.getWindow());
        sheet.SheetDialog dialog4 = (sheet.SheetDialog) this.target;
        BottomSheetBehavior bottomSheetBehavior = dialog4.behavior;
        sheet.InsetsCallback newCallback = dialog4.insetsCallback;
        ArrayList arrayList = bottomSheetBehavior.W;
        // The contains check keeps the same callback from being registered twice.
        if (!arrayList.contains(newCallback)) {
            arrayList.add(newCallback);
        }
        return windowInsets;
    }

    /**
     * Runs under the controller's lock. The current stop handle is stopped on every failure. The
     * session is aborted, with a warning, only when the state's ordinal is 3, 5 or 6 and the
     * failure is not a cancellation.
     */
    @Override
    public final void onCaptureFailed(Throwable th) {
        synchronized (((CaptureSessionController) this.target).lock) {
            ((Stoppable) ((CaptureSessionController) this.target).stopHolder.value).stop();
            int stateOrdinal = ReplyModeResolver.ordinalOf(((CaptureSessionController) this.target).state);
            if ((stateOrdinal == 3 || stateOrdinal == 5 || stateOrdinal == 6) && !(th instanceof CancellationException)) {
                LogUtil.warnWithCause("CaptureSession", "Opening session with fail ".concat(RandomUtils.stateName(((CaptureSessionController) this.target).state)), th);
                ((CaptureSessionController) this.target).abort();
            }
        }
    }

    /**
     * Kind 18 writes '1' and then the code of each ConsentType's source in declaration order,
     * using UNSET for types with no entry; this is the format parse reads back. Other kinds use
     * Object's default string.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 18:
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    shared.ConsentSource source = (shared.ConsentSource) ((EnumMap) this.target).get(type);
                    if (source == null) {
                        source = shared.ConsentSource.UNSET;
                    }
                    sb.append(source.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The error is always logged here. Listeners are told only through an AudioErrorTask posted to
     * the dispatcher's handler, so nothing is delivered when that handler is null.
     */
    public final void onAudioSinkError(Exception exc) {
        ErrorLogger.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
        events.EventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new audio.AudioErrorTask(dispatcher, exc, 0));
        }
    }

    /**
     * The running flag is checked under the decoder thread's lock; while it is false, the frame is
     * dropped instead of posted.
     */
    public final void postDecodeResult(decoding.PreviewFrame frame) {
        synchronized (((decoding.DecoderThread) this.target).lock) {
            Object decoder = this.target;
            if (((decoding.DecoderThread) decoder).running) {
                ((decoding.DecoderThread) decoder).handler.obtainMessage(scanner.Ids.zxing_decode, frame).sendToTarget();
            }
        }
    }

    /**
     * Uses the same running check as postDecodeResult; the failure message carries no payload.
     */
    public final void postPreviewFailed() {
        synchronized (((decoding.DecoderThread) this.target).lock) {
            Object decoder = this.target;
            if (((decoding.DecoderThread) decoder).running) {
                ((decoding.DecoderThread) decoder).handler.obtainMessage(scanner.Ids.zxing_preview_failed).sendToTarget();
            }
        }
    }

    public boolean onCommand(int viewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Maps numeric codes to sources: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to
     * INITIALIZATION and anything else to UNSET. The type's entry in the consent map is then
     * overwritten.
     */
    public final void setPolicyFromCode(ConsentType type, int code) {
        shared.ConsentSource source;
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code != 30) {
                            source = shared.ConsentSource.UNSET;
                        } else {
                            source = shared.ConsentSource.INITIALIZATION;
                        }
                    } else {
                        source = shared.ConsentSource.API;
                    }
                } else {
                    source = shared.ConsentSource.MANIFEST;
                }
            } else {
                source = shared.ConsentSource.API;
            }
        } else {
            source = shared.ConsentSource.TCF;
        }
        ((EnumMap) this.target).put(type, source);
    }
}
