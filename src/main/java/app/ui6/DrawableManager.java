/*
 * Resolves drawables by resource id, caches their constant states per Context, and applies tints
 * or color filters before handing them out. getDrawable leads to getDrawableInternal, which runs a
 * one-time vector-resource check, then tries getCachedDrawable and falls back to ContextCompat.
 * The result then goes through tintDrawable and DrawableStates.apply. Several results depend on a
 * delegate being set: the custom layer builds, the layer tinting, the color-filter table and the
 * tint lists loaded in getTintList. The instance methods that hold the drawable caches, the tint
 * lists, the scratch TypedValue and the check flag synchronize on the manager, so a single shared
 * instance from getInstance serializes that work.
 */
package app.ui6;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import androidx.collection.LongSparseArray;
import androidx.collection.LruCache;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

public final class DrawableManager
{

	public static final PorterDuff.Mode
		tintMode = PorterDuff.Mode.SRC_IN;

	/**
	 * Holds at most six filters, and adding a seventh evicts the least recently used one.
	 */
	public static final ColorFilterCache
		colorFilterCache = new ColorFilterCache(6);

	/**
	 * Set lazily by getInstance while holding the class lock.
	 */
	public static DrawableManager
		instance;

	/**
	 * Keyed weakly by Context, and each value holds weak references to constant states, so both
	 * the per-context arrays and the cached states can be collected once nothing else refers to
	 * them.
	 */
	public final WeakHashMap<Context, LongSparseArray<WeakReference<Drawable.ConstantState>>>
		drawableCaches = new WeakHashMap<>(0);

	public TintHelper.Delegate
		delegate;

	/**
	 * True once the vector check has passed; it is reset to false if the check throws.
	 */
	public boolean
		vectorChecked;

	/**
	 * Stays null until the delegate returns the first non-null tint list.
	 */
	public WeakHashMap<Context, SparseArrayCompat<ColorStateList>>
		tintLists;

	/**
	 * Reused scratch value that each getCachedDrawable call overwrites.
	 */
	public TypedValue
		tmpTypedValue;

	public static synchronized DrawableManager getInstance()
	{

		if (instance == null)
		{
			instance = new DrawableManager();
		}

		return instance;
	}

	/**
	 * Colour 1 gives key (31 + 1) * 31 + mode.hashCode() = 992 + mode.hashCode(), and a later call
	 * with the same pair gets the same filter instance back from the cache.
	 */
	public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode)
	{

		// Cache key combines the color and the blend mode
		final int key = (31 + color) * 31 + mode.hashCode();

		PorterDuffColorFilter
			porterDuffColorFilter = colorFilterCache.get(key);
		if (porterDuffColorFilter == null)
		{
			porterDuffColorFilter = new PorterDuffColorFilter(color, mode);
			colorFilterCache.put(key, porterDuffColorFilter);
		}

		return porterDuffColorFilter;
	}

	public final Drawable getCachedDrawable(int resId, Context context)
	{

		if (tmpTypedValue == null)
		{
			tmpTypedValue = new TypedValue();
		}

		final TypedValue value = tmpTypedValue;
		context.getResources().getValue(resId, value, true);
		// Packs the asset cookie into the high 32 bits and the resolved data into the low bits:
		// cookie 1 and data 7 give 4294967296 + 7 = 4294967303.
		final long key = (long) value.assetCookie << 32 | value.data;

		Drawable drawable = null;

		// The lookup and the later store lock on the manager, because drawableCaches is shared
		// with every other caller.
		synchronized (this)
		{

			final LongSparseArray<WeakReference<Drawable.ConstantState>> cache = drawableCaches.get(context);
			if (cache != null)
			{

				final WeakReference<Drawable.ConstantState> ref = cache.b(key);
				if (ref != null)
				{

					final Drawable.ConstantState constantState = ref.get();
					if (constantState != null)
					{
						// A cache hit returns a fresh Drawable built from the shared constant
						// state, so each caller gets its own instance.
						drawable = constantState.newDrawable(context.getResources());
					}
					else
					{
						// The referent has been collected, so the stale key is passed to cache.g.
						cache.g(key);
					}
				}
			}
		}

		if (drawable != null)
		{
			return drawable;
		}

		// Drawables are only built here when a delegate is set; otherwise a miss returns null and
		// the caller loads the resource itself.
		if (delegate != null)
		{
			if (resId == 2131165430)
			{
				// One id is assembled as a two-layer LayerDrawable from two other ids, each loaded
				// through getDrawable and so also tinted.
				drawable = new LayerDrawable(new Drawable[]{getDrawable(context, 2131165429), getDrawable(context, 2131165431)});
			}
			else if (resId == R.drawable.progress_fullscreen_primary)
			{
				drawable = TintHelper.Delegate.createProgressLayers(this, context, 2131230779);
			}
			else if (resId == R.drawable.progress_fullscreen_primed)
			{
				drawable = TintHelper.Delegate.createProgressLayers(this, context, 2131230780);
			}
			else if (resId == R.drawable.progress_fullscreen_scrub)
			{
				drawable = TintHelper.Delegate.createProgressLayers(this, context, 2131230781);
			}
		}

		if (drawable != null)
		{
			// The built drawable takes the changingConfigurations of the resolved resource before
			// its state is cached.
			drawable.setChangingConfigurations(value.changingConfigurations);

			synchronized (this)
			{

				// Only drawables built in this method reach the cache, and only if they expose a
				// constant state; drawables that getDrawableInternal loads through ContextCompat
				// are never stored.
				final Drawable.ConstantState constantState = drawable.getConstantState();
				if (constantState != null)
				{

					LongSparseArray<WeakReference<Drawable.ConstantState>> cache = drawableCaches.get(context);
					if (cache == null)
					{
						cache = new LongSparseArray<>();
						drawableCaches.put(context, cache);
					}

					cache.f(key, new WeakReference<>(constantState));
				}
			}
		}

		return drawable;
	}

	public final synchronized Drawable getDrawable(Context context, int resId)
	{

		return getDrawableInternal(context, resId, false);
	}

	/**
	 * Flow is cache, then ContextCompat, then tinting, then state application; a null at any stage
	 * is passed through unchanged.
	 */
	public final synchronized Drawable getDrawableInternal(Context context, int resId, boolean failIfNotKnown)
	{

		if (!vectorChecked)
		{
			// Set before the nested getDrawable call so that call skips this block; without it the
			// check would recurse without end.
			vectorChecked = true;

			final Drawable submitButtonDrawable = getDrawable(context, R.drawable.ic_plyr_autoplay);
			if (
				submitButtonDrawable == null ||
					!(submitButtonDrawable instanceof S3.g_2) &&
					!"android.graphics.drawable.VectorDrawable".equals(submitButtonDrawable.getClass().getName())
			)
			{
				// Reset before throwing so the next call runs the check again.
				vectorChecked = false;
				throw new IllegalStateException("This app has been built with an incorrect configuration. " +
					"Please configure your build for VectorDrawableCompat.");
			}
		}

		Drawable drawable = getCachedDrawable(resId, context);

		if (drawable == null)
		{
			drawable = ContextCompat.getDrawable(context, resId);
		}

		if (drawable != null)
		{
			drawable = tintDrawable(context, resId, failIfNotKnown, drawable);
		}

		if (drawable != null)
		{
			// Runs on every non-null result, whether it was cached, loaded or tinted.
			DrawableStates.apply(drawable);
		}

		return drawable;
	}

	/**
	 * Looks in the per-context array first and asks the delegate only on a miss; with no delegate
	 * the result is always null.
	 */
	public final synchronized ColorStateList getTintList(int resId, Context context)
	{

		ColorStateList tintList = null;

		if (tintLists != null)
		{

			final SparseArrayCompat<ColorStateList> list = tintLists.get(context);
			tintList = list != null ? list.c(resId) : null;
		}

		if (tintList == null)
		{

			tintList = delegate != null ? delegate.loadTintList(resId, context) : null;

			// Only non-null lists are stored, so an id without a tint list goes back to the
			// delegate on every call.
			if (tintList != null)
			{

				if (tintLists == null)
				{
					tintLists = new WeakHashMap<>();
				}

				SparseArrayCompat<ColorStateList> list = tintLists.get(context);
				if (list == null)
				{
					list = new SparseArrayCompat<>();
					tintLists.put(context, list);
				}

				list.a(resId, tintList);
			}
		}

		return tintList;
	}

	/**
	 * A tint list takes priority; otherwise the fixed layer cases and then the color-filter table
	 * are tried, and failIfNotKnown decides whether an unmatched drawable is returned or dropped.
	 */
	public final Drawable tintDrawable(Context context, int resId, boolean failIfNotKnown, Drawable drawable)
	{

		final ColorStateList tintList = getTintList(resId, context);
		if (tintList != null)
		{

			final int[] states = DrawableStates.STATE_SET;
			// Mutating first keeps the tint off other drawables that share the same constant
			// state.
			drawable = drawable.mutate();
			r1.a_2.a_3.h(drawable, tintList);

			// MULTIPLY is used only for the player mask with a delegate set; every other id keeps
			// its default mode.
			final PorterDuff.Mode tintMode = delegate != null && resId == R.drawable.progress_player_mask ? PorterDuff.Mode.MULTIPLY : null;

			if (tintMode != null)
			{
				r1.a_2.a_3.i(drawable, tintMode);
			}
		}
		else
		{

			if (delegate != null)
			{

				if (resId == R.drawable.progress_player_primary)
				{

					// The resource must be a LayerDrawable or this cast throws ClassCastException.
					final LayerDrawable layerDrawable = (LayerDrawable) drawable;

					final Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
					TintHelper.Delegate.applyTint(background, ThemeColors.resolveColor(R.attr.player_progress_background_color, context), TintHelper.DEFAULT_MODE);

					final Drawable secondaryScaleProgress = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
					TintHelper.Delegate.applyTint(secondaryScaleProgress, ThemeColors.resolveColor(R.attr.player_progress_background_color, context), TintHelper.DEFAULT_MODE);

					final Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
					TintHelper.Delegate.applyTint(progress, ThemeColors.resolveColor(R.attr.player_progress_play_color, context), TintHelper.DEFAULT_MODE);

					return drawable;
				}

				if (resId == R.drawable.progress_fullscreen_primary || resId == R.drawable.progress_fullscreen_primed || resId == R.drawable.progress_fullscreen_scrub)
				{

					final LayerDrawable layerDrawable = (LayerDrawable) drawable;

					final Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
					// Unlike the player variant above, the background uses resolveColorBase and
					// the secondary progress takes the play colour.
					TintHelper.Delegate.applyTint(background, ThemeColors.resolveColorBase(R.attr.player_progress_background_color, context), TintHelper.DEFAULT_MODE);

					final Drawable secondaryScaleProgress = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
					TintHelper.Delegate.applyTint(secondaryScaleProgress, ThemeColors.resolveColor(R.attr.player_progress_play_color, context), TintHelper.DEFAULT_MODE);

					final Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
					TintHelper.Delegate.applyTint(progress, ThemeColors.resolveColor(R.attr.player_progress_play_color, context), TintHelper.DEFAULT_MODE);

					return drawable;
				}
			}

			boolean handled = false;

			if (delegate != null)
			{

				final int theme;
				final float opacity;
				final PorterDuff.Mode tintMode;
				final boolean tint;
				// The checks run in order and the first match wins, so an id listed in two arrays
				// gets the earlier branch.
				if (TintHelper.Delegate.arrayContains(resId, delegate.colorFilterNormalIds))
				{
					theme = R.attr.player_progress_background_color;
					tintMode = TintHelper.DEFAULT_MODE;
					opacity = -1;
					tint = true;
				}
				else if (TintHelper.Delegate.arrayContains(resId, delegate.colorFilterActivatedIds))
				{
					theme = R.attr.player_progress_play_color;
					tintMode = TintHelper.DEFAULT_MODE;
					opacity = -1;
					tint = true;
				}
				else if (TintHelper.Delegate.arrayContains(resId, delegate.backgroundMultiplyIds))
				{
					theme = android.R.attr.colorBackground;
					tintMode = PorterDuff.Mode.MULTIPLY;
					opacity = -1;
					tint = true;
				}
				else if (resId == R.drawable.label_badge_n96)
				{
					theme = android.R.attr.colorForeground;
					tintMode = TintHelper.DEFAULT_MODE;
					// Evaluates to 40.8, which Math.round turns into an alpha of 41.
					opacity = 102 / 2.5F;
					tint = true;
				}
				else if (resId == R.drawable.form_context)
				{
					theme = android.R.attr.colorBackground;
					tintMode = TintHelper.DEFAULT_MODE;
					opacity = -1;
					tint = true;
				}
				else
				{
					theme = 0;
					tintMode = null;
					opacity = -1;
					tint = false;
				}

				if (tint)
				{

					final int[] states = DrawableStates.STATE_SET;
					final Drawable mutated = drawable.mutate();

					mutated.setColorFilter(TintHelper.getColorFilter(ThemeColors.resolveColor(theme, context), tintMode));

					// -1 means leave the alpha unchanged.
					if (opacity != -1)
					{
						mutated.setAlpha(Math.round(opacity));
					}

					handled = true;
				}
			}

			// Only reached with no tint list and none of the layer cases; an id the table did not
			// handle, or any id when the delegate is null, gives null here if failIfNotKnown is
			// set.
			if (!handled && failIfNotKnown)
			{
				drawable = null;
			}
		}

		return drawable;
	}

	/**
	 * LRU cache of colour filters keyed by the combined colour and mode hash.
	 */
	public static final class ColorFilterCache extends LruCache<Integer, PorterDuffColorFilter>
	{

		public ColorFilterCache(int maxSize)
		{

			super(maxSize);
		}
	}
}
