/*
 * Shared helpers for custom preference widgets. The instance part reads XML attributes once in the
 * constructor: the long-click switch, a broadcast action and its extra, a margin, and which
 * settings table to use. Its integer and string getters and setters then go to the System, Global
 * or Secure table chosen there. The static part builds background drawables: the
 * drawableLightDarkColor* helpers all end in the eleven-argument
 * drawableLightDarkColorAndBorderAndPadding, which hands each drawable to
 * drawableLightDarkColorAndBorderSimple for corners, border and color overlay. The static key
 * getters always read the System table.
 */
package androidx.preference;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SetXPreference {
	
	/**
	 * Read from the "disableLongClick" attribute, false when absent.
	 */
	protected boolean mDisableLongClick;
	/**
	 * Always null after construction.
	 */
	protected View.OnLongClickListener mOnLongClickListener;
	// 0 = System, 1 = Global, 2 = Secure
	private int mStorage;
	/**
	 * Broadcast action and optional extra used by sendIntent; either stays null when its attribute
	 * is missing.
	 */
	private String mIntent,mIntentExtra;
	/**
	 * Raw "margin" attribute value, 0 when absent; getMargin scales it.
	 */
	private int mMargin;
	
	public SetXPreference(Context context, AttributeSet attrs) {
		mOnLongClickListener=null;
		// Attributes are read with a null namespace, so they must be written without a prefix in
		// the layout XML.
		mDisableLongClick = attrs.getAttributeBooleanValue(null, "disableLongClick", false);
		mIntent = attrs.getAttributeValue(null, "intent");
		mIntentExtra = attrs.getAttributeValue(null, "intentExtra");
		mMargin = attrs.getAttributeIntValue(null, "margin", 0);
		// Any storage value other than "global" or "secure" (case-insensitive), or no attribute at
		// all, keeps the System table (0).
		int storage=0;
		String str=attrs.getAttributeValue(null, "storage");
		if(str!=null) {
			str=str.toLowerCase();
			if(str.equals("global"))
				storage=1;
			else if(str.equals("secure"))
				storage=2;
		}
		mStorage=storage;
	}
	
	/**
	 * Reads a package name stored under kName in the System table and starts that app's launch
	 * activity. Nothing happens if the key is unset or the package has no launch intent.
	 */
	public static void LaunchMyApp(Context context, String kName) {
		String pName = Settings.System.getString(context.getContentResolver(), kName);
		if (pName != null) {
			Intent intent=context.getPackageManager().getLaunchIntentForPackage(pName);
		    if (intent != null) {
		        // NEW_TASK lets the activity start from a non-activity Context.
		        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(intent);
		    }
		}
	}
	
	public int getInteger(Context context, String key, int def) {
		ContentResolver contentResolver=context.getContentResolver();
		// Any mStorage other than 0 or 1 falls through the default label into the Secure case; the
		// constructor only ever sets 0, 1 or 2.
		switch(mStorage) {
		case 0:
			return Settings.System.getInt(contentResolver, key, def);
		case 1:
			return Settings.Global.getInt(contentResolver, key, def);
		default:
		case 2:
			return Settings.Secure.getInt(contentResolver, key, def);
		}
	}
	
	public int getMargin() {
		// Scales the attribute by 47, so margin 2 yields 94.
		return mMargin*47;
	}

	public String getString(Context context, String key, String def) {
		ContentResolver contentResolver=context.getContentResolver();
		String str;
		switch(mStorage) {
		case 0:
			str = Settings.System.getString(contentResolver, key);
			break;
		case 1:
			str = Settings.Global.getString(contentResolver, key);
			break;
		default:
		case 2:
			str = Settings.Secure.getString(contentResolver, key);
			break;
		}
		// A missing key, read back as null, becomes def.
		return str==null?def:str;
	}

	/**
	 * Broadcasts an intent whose action is the "intent" attribute, adding the "intentExtra"
	 * attribute under the key "extra" when present. It does nothing when no action was set.
	 */
	public void sendIntent(Context context) {
		if (mIntent != null) {
			Intent intent = new Intent(mIntent);
			if (mIntentExtra != null)
				intent.putExtra("extra", mIntentExtra);
			context.sendBroadcast(intent);
		}
	}

	public void setInteger(Context context, final String key, int val) {
		ContentResolver contentResolver=context.getContentResolver();
		switch(mStorage) {
		case 0:
			Settings.System.putInt(contentResolver, key, val);
			return;
		case 1:
			Settings.Global.putInt(contentResolver, key, val);
			return;
		default:
		case 2:
			Settings.Secure.putInt(contentResolver, key, val);
			return;
		}
	}
	
	/**
	 * Sets the left margin on the parent of the framework "title" view and returns the margin
	 * applied, or 0 when the view has no such title. The parent's layout params must be
	 * MarginLayoutParams for the cast to succeed.
	 */
	public int setMargin(View view, Context context) {
		int margin;
		View title=view.findViewById(context.getResources().getIdentifier("title", "id", "android"));
		if(title!=null) {
			margin=getMargin();
			View titleContainer = (View) title.getParent();
			ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleContainer.getLayoutParams();
			titleParams.leftMargin=margin;
		}
		else
			margin=0;
		return margin;
	}

	public void setString(Context context, String key, final String val) {
		ContentResolver contentResolver=context.getContentResolver();
		// Same table choice as getInteger: unknown storage values go to Secure.
		switch(mStorage) {
		case 0:
			Settings.System.putString(contentResolver, key, val);
			return;
		case 1:
			Settings.Global.putString(contentResolver, key, val);
			return;
		default:
		case 2:
			Settings.Secure.putString(contentResolver, key, val);
			return;
		}
	}
	
	/**
	 * setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
	 * so the first four entries round the top corners and the last four the bottom. The same
	 * drawable is returned for chaining.
	 */
	public static GradientDrawable setCornerTopBottomRadius(GradientDrawable drawable, float top_radius, float bottom_radius) {
		drawable.setCornerRadii(new float[]{top_radius,top_radius,top_radius,top_radius,bottom_radius,bottom_radius,bottom_radius,bottom_radius});
		return drawable;
	}
	
	public static Drawable getColorDrawableWithPadding(int color, int left, int top, int right, int bottom) {
		return getColorDrawableWithPaddingAndRadius(color,left,top,right,bottom,0);
	}
	
	/**
	 * Builds a solid rounded GradientDrawable and insets it. The color is drawn inside the bounds
	 * shrunk by left/top/right/bottom, which leaves transparent space around it.
	 */
	public static Drawable getColorDrawableWithPaddingAndRadius(int color, int left, int top, int right, int bottom, float radius) {
		GradientDrawable color_dr=new GradientDrawable();
		color_dr.setColor(color);
		color_dr.setCornerRadius(radius);
		return new InsetDrawable(color_dr,left,top,right,bottom);
	}
	
	public static Drawable getColorDrawableWithPaddingAndTopBottomRadius(int color, int left, int top, int right, int bottom, float top_radius, float bottom_radius) {
		GradientDrawable color_dr=new GradientDrawable();
		color_dr.setColor(color);
		setCornerTopBottomRadius(color_dr,top_radius,bottom_radius);
		return new InsetDrawable(color_dr,left,top,right,bottom);
	}
	
	public static Drawable getColorDrawableWith_LR_TB_Padding(int color, int left_right, int top_bottom) {
		return getColorDrawableWithPaddingAndRadius(color,left_right,top_bottom,left_right,top_bottom,0);
	}
	
	public static Drawable getColorDrawableWith_LR_TB_PaddingAndRadius(int color, int left_right, int top_bottom, float radius) {
		return getColorDrawableWithPaddingAndRadius(color,left_right,top_bottom,left_right,top_bottom,radius);
	}
	
	public static Drawable getColorDrawableWith_LR_TB_PaddingAndTopBottomRadius(int color, int left_right, int top_bottom, float top_radius, float bottom_radius) {
		return getColorDrawableWithPaddingAndTopBottomRadius(color,left_right,top_bottom,left_right,top_bottom,top_radius,bottom_radius);
	}
	
	/**
	 * Top corners stay square (radius 0) and only the bottom ones round; the mirror helper below
	 * does the reverse.
	 */
	public static Drawable getColorDrawableWith_LR_TopBottomPaddingAndBottomRadius(int color, int left_right, int top, int bottom, float bottom_radius) {
		return getColorDrawableWithPaddingAndTopBottomRadius(color,left_right,top,left_right,bottom,0,bottom_radius);
	}
	
	public static Drawable getColorDrawableWith_LR_TopBottomPaddingAndRadius(int color, int left_right, int top, int bottom, float radius) {
		return getColorDrawableWithPaddingAndRadius(color,left_right,top,left_right,bottom,radius);
	}
	
	public static Drawable getColorDrawableWith_LR_TopBottomPaddingAndTopRadius(int color, int left_right, int top, int bottom, float top_radius) {
		return getColorDrawableWithPaddingAndTopBottomRadius(color,left_right,top,left_right,bottom,top_radius,0);
	}
	
	public static Drawable drawableLightDarkColor(Drawable drawable, int alpha, int color) {
		return drawableLightDarkColorAndBorder(drawable, alpha, color, 0, 0, 0, 0);
	}
	
	public static Drawable drawableLightDarkColorAndRadius(Drawable drawable, int alpha, int color, float top_radius, float bottom_radius) {
		return drawableLightDarkColorAndBorder(drawable, alpha, color, 0, 0, top_radius, bottom_radius);
	}

	public static Drawable drawableLightDarkColorAndRadiusAndPadding(Drawable drawable, int alpha, int color, float top_radius, float bottom_radius, int paddingL, int paddingT, int paddingR, int paddingB) {
		return drawableLightDarkColorAndBorderAndPadding(drawable, alpha, color, 0, 0, top_radius, bottom_radius, paddingL, paddingT, paddingR, paddingB);
	}
	
	public static Drawable drawableLightDarkColorAndPadding(Drawable drawable, int alpha, int color, int paddingL, int paddingT, int paddingR, int paddingB) {
		return drawableLightDarkColorAndBorderAndPadding(drawable, alpha, color, 0, 0, 0, 0, paddingL, paddingT, paddingR, paddingB);
	}
	
	public static Drawable drawableLightDarkColorAndBorder(Drawable drawable, int alpha, int color, int border_w, int border_color, float top_radius, float bottom_radius) {
		return drawableLightDarkColorAndBorderAndPadding(drawable, alpha, color, border_w, border_color, top_radius, bottom_radius, 0);
	}
	
	public static Drawable drawableLightDarkColorAndBorderAndPadding(Drawable drawable, int alpha, int color, int border_w, int border_color, float top_radius, float bottom_radius, int padding) {
		return drawableLightDarkColorAndBorderAndPadding(drawable, alpha, color, border_w, border_color, top_radius, bottom_radius, padding,padding,padding,padding);
	}
	
	/**
	 * A StateListDrawable is rebuilt state by state with the same state sets, each child styled by
	 * the simple variant. Children are wrapped in an InsetDrawable only when some padding is
	 * nonzero. Any other drawable is always wrapped, even with zero padding.
	 */
	public static Drawable drawableLightDarkColorAndBorderAndPadding(Drawable drawable, int alpha, int color, int border_w, int border_color, float top_radius, float bottom_radius, int paddingL, int paddingT, int paddingR, int paddingB) {
		if(drawable instanceof StateListDrawable) {
			StateListDrawable state_drawable = (StateListDrawable)drawable;
			int state_count=state_drawable.getStateCount();
			StateListDrawable new_drawable=new StateListDrawable();
			for(int si=0;si<state_count;++si) {
				Drawable sub_drawable=drawableLightDarkColorAndBorderSimple(state_drawable.getStateDrawable(si), alpha, color, border_w, border_color, top_radius,bottom_radius);
				if(paddingL==0&&paddingT==0&&paddingR==0&&paddingB==0)
					new_drawable.addState(state_drawable.getStateSet(si), sub_drawable);
				else
					new_drawable.addState(state_drawable.getStateSet(si), new InsetDrawable(sub_drawable,paddingL,paddingT,paddingR,paddingB));
			}
			return new_drawable;
		}
		return new InsetDrawable(drawableLightDarkColorAndBorderSimple(drawable, alpha, color, border_w, border_color, top_radius, bottom_radius),paddingL,paddingT,paddingR,paddingB);
	}
	
	/**
	 * Styles one drawable and returns it, or a LayerDrawable built on it. A null input becomes a
	 * new GradientDrawable filled with color and is returned without an overlay. GradientDrawable
	 * input gets the border and corners in place; PaintDrawable and ColorDrawable are replaced by
	 * a GradientDrawable of their own color.
	 */
	public static Drawable drawableLightDarkColorAndBorderSimple(Drawable drawable, int alpha, int color, int border_w, int border_color, float top_radius, float bottom_radius) {
		boolean toCreate=false;
		if(drawable==null) {
			drawable=new GradientDrawable();
			((GradientDrawable)drawable).setColor(color);
			toCreate=true;
		}
		// mutate keeps the alpha, stroke and corner changes below from spreading to other users of
		// the same constant state.
		drawable=drawable.mutate();
		boolean bGDrawable=false;
		if(drawable instanceof GradientDrawable) {
			bGDrawable=true;
			((GradientDrawable)drawable).setStroke(border_w,border_color);
			drawable=setCornerTopBottomRadius((GradientDrawable)drawable,top_radius,bottom_radius);
		} else if(drawable instanceof PaintDrawable||drawable instanceof ColorDrawable) {
			int color_pad;
			if(drawable instanceof PaintDrawable)
				color_pad=((PaintDrawable)drawable).getPaint().getColor();
			else
				color_pad=((ColorDrawable)drawable).getColor();
			bGDrawable=true;
			GradientDrawable gradientDrawable=new GradientDrawable();
			gradientDrawable.setColor(color_pad);
			gradientDrawable.setStroke(border_w,border_color);
			drawable=setCornerTopBottomRadius(gradientDrawable,top_radius,bottom_radius);
		}
		// Maps alpha to the overlay's alpha. A positive value lands in 127..254, e.g. 100 gives
		// 177. A value of 0 or less is first raised by 255 and set on the base drawable, then
		// halved for the overlay, e.g. -55 gives base 200 and overlay 100.
		if(alpha>0)
			alpha=127+alpha/2;
		else {
			alpha+=255;
			drawable.setAlpha(alpha);
			alpha=alpha/2;
		}
		Drawable[] drawables;
		// The overlay is only added to an existing drawable and only when color has nonzero alpha;
		// otherwise no tint is applied.
		if(!toCreate&&Color.alpha(color)!=0) {
			// The copy comes from the base's constant state, after the base was mutated and had
			// its alpha set, so the copy starts from that look before it gets its own alpha and
			// tint.
			Drawable drawable_clone=drawable.getConstantState().newDrawable().mutate();
			if(!(drawable_clone instanceof NinePatchDrawable)) {
				drawable_clone.setAlpha(alpha);
				// MULTIPLY darkens the copy toward color; a nine-patch is tinted through a tint
				// list and its paint alpha instead.
				drawable_clone.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			} else {
				((NinePatchDrawable)drawable_clone).setAlpha(alpha);
				((NinePatchDrawable)drawable_clone).setTintList(ColorStateList.valueOf(color));
				((NinePatchDrawable)drawable_clone).getPaint().setAlpha(alpha);
			}
			if(border_w>0) {
				// Drawables turned into a GradientDrawable already carry the stroke. Other
				// drawables get a third, transparent layer that only draws the border and rounded
				// outline.
				drawables=new Drawable[bGDrawable?2:3];
				drawables[0]=drawable;
				drawables[1]=drawable_clone;
				if(!bGDrawable) {
					GradientDrawable gradientDrawable=new GradientDrawable();
					gradientDrawable=setCornerTopBottomRadius(gradientDrawable,top_radius,bottom_radius);
					gradientDrawable.setStroke(border_w,border_color);
					gradientDrawable.setColor(0);
					drawables[2]=gradientDrawable;
				}
			} else {
				drawables=new Drawable[2];
				drawables[0]=drawable;
				drawables[1]=drawable_clone;
			}
		} else {
			// Reached with no overlay: a GradientDrawable-based result, including the newly
			// created one, already holds border and corners and is returned alone.
			if(bGDrawable)
				return drawable;
			GradientDrawable gradientDrawable=new GradientDrawable();
			gradientDrawable=setCornerTopBottomRadius(gradientDrawable,top_radius,bottom_radius);
			drawables=new Drawable[2];
			drawables[0]=drawable;
			// This border layer is added even when border_w is 0.
			gradientDrawable.setStroke(border_w,border_color);
			gradientDrawable.setColor(0);
			drawables[1]=gradientDrawable;
		}
		LayerDrawable ld= new LayerDrawable(drawables);
		// STACK padding mode with zero padding keeps each layer drawn over the same full bounds
		// instead of insetting later layers.
		ld.setPaddingMode(LayerDrawable.PADDING_MODE_STACK);
		ld.setPadding(0,0,0,0);
		return ld;
	}
	
	public static void setBackcolorToViewWithPadding(int color, View view, int left, int top, int right, int bottom) {
		setBackcolorToViewWithPaddingAndRadius(color,view,left,top,right,bottom,0);
	}
	
	/**
	 * Same inset solid shape as getColorDrawableWithPaddingAndRadius, set straight onto the view
	 * as its background.
	 */
	public static void setBackcolorToViewWithPaddingAndRadius(int color, View view, int left, int top, int right, int bottom, float radius) {
		GradientDrawable color_dr=new GradientDrawable();
		color_dr.setColor(color);
		color_dr.setCornerRadius(radius);
		view.setBackgroundDrawable(new InsetDrawable(color_dr,left,top,right,bottom));
	}
	
	public static void setBackcolorToViewWithTopBottomPadding(int color, View view, int top, int bottom) {
		setBackcolorToViewWithPaddingAndRadius(color,view,0,top,0,bottom,0);
	}
	
	public static void setBackcolorToViewWithLeftRightPadding(int color, View view, int left, int right) {
		setBackcolorToViewWithPaddingAndRadius(color,view,left,0,right,0,0);
	}
	
	public static void setBackcolorToViewWith_LR_TB_Padding(int color, View view, int left_right, int top_bottom) {
		setBackcolorToViewWithPaddingAndRadius(color,view,left_right,top_bottom,left_right,top_bottom,0);
	}
	
	public static void setBackcolorToViewWith_TB_PaddingAndRadius(int color, View view, int top_bottom, float radius) {
		setBackcolorToViewWithPaddingAndRadius(color,view,0,top_bottom,0,top_bottom,radius);
	}
	
	public static void setBackcolorToViewWith_LR_TB_PaddingAndRadius(int color, View view, int left_right, int top_bottom, float radius) {
		setBackcolorToViewWithPaddingAndRadius(color,view,left_right,top_bottom,left_right,top_bottom,radius);
	}

	/**
	 * Expects the order left, top, right, bottom; null views, null arrays and arrays not of length
	 * 4 are ignored.
	 */
	public static void setPadding(View view, int[] padding) {
		if(view!=null&&padding!=null&&padding.length==4) 
			view.setPadding(padding[0],padding[1],padding[2],padding[3]);
	}
	
	public static int[] getPadding(View view) {
		// Returns the relative start/top/end/bottom padding, in that order.
		return new int[]{view.getPaddingStart(),view.getPaddingTop(),view.getPaddingEnd(),view.getPaddingBottom()};
	}
	
	public static int getKeyInt(Context context, String key) {
		return Settings.System.getInt(context.getContentResolver(), key, 0);
	}
	
	public static int getKeyInt(Context context, String key, int default_val) {
		return Settings.System.getInt(context.getContentResolver(), key, default_val);
	}
	
	/**
	 * Same as getKeyInt but defaults to 1 when the key is unset.
	 */
	public static int getKeyInt1(Context context, String key) {
		return Settings.System.getInt(context.getContentResolver(), key, 1);
	}
	
	public static String getKeyString(Context context,  String key, String default_val) {
		String str=Settings.System.getString(context.getContentResolver(), key);
		return str==null?default_val:str;
	}
	
	/**
	 * Scales each RGB channel by dark_ratio and keeps alpha. For example, 0.5 turns (200,100,50)
	 * into (100,50,25). Results clamp to 0..255.
	 */
	public static int lightDarkColor(int color, float dark_ratio) {
		int alpha=Color.alpha(color);
		// The cast truncates, so 101 with ratio 0.5 gives 50, not 51.
		int red=(int)(Color.red(color)*dark_ratio);
		int green=(int)(Color.green(color)*dark_ratio);
		int blue=(int)(Color.blue(color)*dark_ratio);
		return Color.argb(alpha,(red>0?Math.min(red,255):0),(green>0?Math.min(green,255):0),(blue>0?Math.min(blue,255):0));
	}

	public static int setAlpha(int color, int alpha) {
		if(alpha<0)
			alpha=0;
		if(alpha>255)
			alpha=255;
		// Clamps alpha to 0..255 and swaps it into the top byte, e.g. alpha 300 on 0x80FF0000
		// gives 0xFFFF0000.
		return (alpha << 24) | (0x00ffffff & color);
	}
	
}
