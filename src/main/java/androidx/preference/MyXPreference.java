package androidx.preference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class MyXPreference {

	protected boolean mDisableLongClick;
	private String mIntent;
	private String mIntentExtra;
	private int mMargin;
	protected View.OnLongClickListener mOnLongClickListener = null;
	private int mStorage;

	public MyXPreference(Context context, AttributeSet attrs) { // init common values
		mDisableLongClick = attrs.getAttributeBooleanValue(null, "disableLongClick", false);
		mIntent = attrs.getAttributeValue(null, "intent");
		mIntentExtra = attrs.getAttributeValue(null, "intentExtra");
		mMargin = attrs.getAttributeIntValue(null, "margin", 0);
		String storage = attrs.getAttributeValue(null, "storage");
		int iStorage;
		if (storage != null) {
			storage = storage.toLowerCase();
			if (storage.equals("global")) {
				iStorage = 1;
			} else if (storage.equals("secure")) {
				iStorage = 2;
			} else {
				iStorage = 0;
			}
		} else {
			iStorage = 0;
		}
		mStorage = iStorage;
	}

	public static void LaunchMyApp(Context context, String key) {
		String packageName = Settings.System.getString(context.getContentResolver(), key);
		if (packageName != null) {
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (launchIntent != null) {
				launchIntent.addFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(launchIntent);
			}
		}
	}

	public static Drawable drawableLightDarkColor(Drawable myDrawable, int alpha, int color) {
		return drawableLightDarkColorAndBorder(myDrawable, alpha, color, 0, 0, 0, 0);
	}

	public static Drawable drawableLightDarkColorAndBorder(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius) {
		return drawableLightDarkColorAndBorderAndPadding(myDrawable, alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius, 0, 0, 0, 0);
	}

	public static Drawable drawableLightDarkColorAndBorderAndBottomLevel(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius, int level) {
		return drawableLightDarkColorAndBorderAndLevel(myDrawable, alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius, level, 2);
	}

	public static Drawable drawableLightDarkColorAndBorderAndLevel(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius, int level, int clipGravityType) {
		// clipGravityType : 0: using Gravity.CENTER_VERTICAL, ...1: using Gravity.CLIP_VERTICAL + Gravity.TOP, ...other : ...using Gravity.CLIP_VERTICAL + Gravity.BOTTOM
		if ((myDrawable != null) && myDrawable instanceof StateListDrawable) {
			StateListDrawable stateListDrawable = (StateListDrawable) myDrawable;
			int states = stateListDrawable.getStateCount();
			StateListDrawable stateListDrawable2 = new StateListDrawable();
			for (int i = 0; i < states; i++) {
				Drawable drawable = drawableLightDarkColorAndBorderSimple(stateListDrawable.getStateDrawable(i), alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius);
				int clipGravity;


				if (clipGravityType == 0) {
					clipGravity = Gravity.CENTER_VERTICAL;
				} else if (clipGravityType != 1) {
					clipGravity = Gravity.CLIP_VERTICAL | Gravity.BOTTOM;
				} else {
					clipGravity = Gravity.CLIP_VERTICAL | Gravity.TOP;
				}
				ClipDrawable clipDrawable = new ClipDrawable(drawable, clipGravity, ClipDrawable.VERTICAL);
				clipDrawable.setLevel(level);
				stateListDrawable2.addState(stateListDrawable.getStateSet(i), clipDrawable);
			}
			return stateListDrawable2;
		} else {
			Drawable drawable = drawableLightDarkColorAndBorderSimple(myDrawable, alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius);
			int clipGravity;
			if (clipGravityType == 0) {
				clipGravity = Gravity.CENTER_VERTICAL;
			} else if (clipGravityType != 1) {
				clipGravity = Gravity.CLIP_VERTICAL | Gravity.BOTTOM;
			} else {
				clipGravity = Gravity.CLIP_VERTICAL | Gravity.TOP;
			}
			ClipDrawable clipDrawable = new ClipDrawable(drawable, clipGravity, ClipDrawable.VERTICAL);
			clipDrawable.setLevel(level);
			return clipDrawable;
		}
	}

	public static Drawable drawableLightDarkColorAndBorderAndMiddleLevel(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius, int level) {
		return drawableLightDarkColorAndBorderAndLevel(myDrawable, alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius, level, 0);
	}

	public static Drawable drawableLightDarkColorAndBorderAndPadding(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius, int padding) {
		return drawableLightDarkColorAndBorderAndPadding(myDrawable, alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius, padding, padding, padding, padding);
	}

	public static Drawable drawableLightDarkColorAndBorderAndPadding(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius, int lPadding, int tPadding, int rPadding, int bPadding) {
		if ((myDrawable != null) && myDrawable instanceof StateListDrawable) {
			StateListDrawable stateListDrawable = (StateListDrawable) myDrawable;
			int states = stateListDrawable.getStateCount();
			StateListDrawable stateListDrawable2 = new StateListDrawable();
			for (int i = 0; i < states; i++) {
				Drawable drawable = drawableLightDarkColorAndBorderSimple(stateListDrawable.getStateDrawable(i), alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius);
				if ((lPadding == 0) && (tPadding == 0) && (rPadding == 0) && (bPadding == 0)) {
					stateListDrawable2.addState(stateListDrawable.getStateSet(i), drawable);
				} else {
					InsetDrawable insetDrawable = new InsetDrawable(drawable, lPadding, tPadding, rPadding, bPadding);
					stateListDrawable2.addState(stateListDrawable.getStateSet(i), insetDrawable);
				}
			}
			return stateListDrawable2;
		} else {
			Drawable drawable = drawableLightDarkColorAndBorderSimple(myDrawable, alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius);
			InsetDrawable insetDrawable = new InsetDrawable(drawable, lPadding, tPadding, rPadding, bPadding);
			return insetDrawable;
		}
	}

	public static Drawable drawableLightDarkColorAndBorderAndTopLevel(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius, int level) {
		return drawableLightDarkColorAndBorderAndLevel(myDrawable, alpha, color, strokeWidth, strokeColor, topRadius, bottomRadius, level, 1);
	}

	public static Drawable drawableLightDarkColorAndBorderSimple(Drawable myDrawable, int alpha, int color, int strokeWidth, int strokeColor, float topRadius, float bottomRadius) {
		Drawable drawable;
		int tAlpha;
		boolean noBorder = true;
		if (myDrawable == null) {
			noBorder = false;
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(color);
			myDrawable = gradientDrawable;
		}
		myDrawable = myDrawable.mutate();
		// set border
		boolean isGradientDrawable = true;
		if (myDrawable instanceof GradientDrawable) {
			((GradientDrawable) myDrawable).setStroke(strokeWidth, strokeColor);
			myDrawable = setCornerTopBottomRadius((GradientDrawable) myDrawable, topRadius, bottomRadius);
		} else {
			// set color
			int tColor;
			if (myDrawable instanceof PaintDrawable) {
				tColor = ((PaintDrawable) myDrawable).getPaint().getColor();
			} else if (myDrawable instanceof ColorDrawable) {
				tColor = ((ColorDrawable) myDrawable).getColor();
			} else {
				isGradientDrawable = false;
				tColor = -1;
			}
			if (isGradientDrawable) {
				GradientDrawable gradientDrawable = new GradientDrawable();
				gradientDrawable.setColor(tColor);
				gradientDrawable.setStroke(strokeWidth, strokeColor);
				myDrawable = setCornerTopBottomRadius(gradientDrawable, topRadius, bottomRadius);
			}
		}
		if (alpha > 0) {
			tAlpha = alpha >> 1;
			tAlpha += 127;
		} else {
			tAlpha = alpha + 255;
			myDrawable.setAlpha(tAlpha);
			tAlpha = tAlpha / 2;
		}
		if (!noBorder || (Color.alpha(color) == 0)) {
			if (isGradientDrawable) {
				return myDrawable;
			}
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable = setCornerTopBottomRadius(gradientDrawable, topRadius, bottomRadius);
			gradientDrawable.setStroke(strokeWidth, strokeColor);
			gradientDrawable.setColor(Color.TRANSPARENT);
			Drawable[] arrayDrawable = {myDrawable, gradientDrawable};
			drawable = new LayerDrawable(arrayDrawable);
		} else {
			Drawable tDrawable = myDrawable.getConstantState().newDrawable().mutate();
			if (tDrawable instanceof NinePatchDrawable) {
				((NinePatchDrawable) tDrawable).setAlpha(tAlpha);
				((NinePatchDrawable) tDrawable).setTintList(ColorStateList.valueOf(color));
				((NinePatchDrawable) tDrawable).getPaint().setAlpha(tAlpha);
			} else {
				tDrawable.setAlpha(tAlpha);
				tDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			}
			Drawable[] arrayDrawable;
			if (strokeWidth > 0) {
				int arrayLength = 3;
				if (isGradientDrawable) {
					arrayLength = 2;
				}
				arrayDrawable = new Drawable[arrayLength];
				arrayDrawable[0] = myDrawable;
				arrayDrawable[1] = tDrawable;
				if (!isGradientDrawable) {
					GradientDrawable gradientDrawable = new GradientDrawable();
					gradientDrawable = setCornerTopBottomRadius(gradientDrawable, topRadius, bottomRadius);
					gradientDrawable.setStroke(strokeWidth, strokeColor);
					gradientDrawable.setColor(Color.TRANSPARENT);
					arrayDrawable[arrayLength - 1] = gradientDrawable;
				}
			} else {
				arrayDrawable = new Drawable[2];
				arrayDrawable[0] = myDrawable;
				arrayDrawable[1] = tDrawable;
			}
			drawable = new LayerDrawable(arrayDrawable);
		}
		((LayerDrawable) drawable).setPaddingMode(LayerDrawable.PADDING_MODE_STACK);
		((LayerDrawable) drawable).setPadding(0, 0, 0, 0);
		return drawable;
	}

	public static Drawable drawableLightDarkColorAndPadding(Drawable myDrawable, int alpha, int color, int lPadding, int tPadding, int rPadding, int bPadding) {
		return drawableLightDarkColorAndBorderAndPadding(myDrawable, alpha, color, 0, 0, 0, 0, lPadding, tPadding, rPadding, bPadding);
	}

	public static Drawable drawableLightDarkColorAndRadius(Drawable myDrawable, int alpha, int color, float topRadius, float bottomRadius) {
		return drawableLightDarkColorAndBorder(myDrawable, alpha, color, 0, 0, topRadius, bottomRadius);
	}

	public static Drawable drawableLightDarkColorAndRadiusAndPadding(Drawable myDrawable, int alpha, int color, float topRadius, float bottomRadius, int lPadding, int tPadding, int rPadding, int bPadding) {
		return drawableLightDarkColorAndBorderAndPadding(myDrawable, alpha, color, 0, 0, topRadius, bottomRadius, lPadding, tPadding, rPadding, bPadding);
	}

	// getColor with padding(LRTB)
	public static Drawable getColorDrawableWithPadding(int color, int lPadding, int tPadding, int rPadding, int bPadding) {
		return getColorDrawableWithPaddingAndRadius(color, lPadding, tPadding, rPadding, bPadding, 0.0f);
	}

	public static Drawable getColorDrawableWithPaddingAndRadius(int color, int lPadding, int tPadding, int rPadding, int bPadding, float radius) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		gradientDrawable.setCornerRadius(radius);
		InsetDrawable drawable = new InsetDrawable(gradientDrawable, lPadding, tPadding, rPadding, bPadding);
		return drawable;
	}

	public static Drawable getColorDrawableWithPaddingAndTopBottomRadius(int color, int lPadding, int tPadding, int rPadding, int bPadding, float rTRadius, float rBRadius) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		gradientDrawable.setCornerRadii(new float[]{rTRadius, rTRadius, rTRadius, rTRadius, rBRadius, rBRadius, rBRadius, rBRadius});
		InsetDrawable drawable = new InsetDrawable(gradientDrawable, lPadding, tPadding, rPadding, bPadding);
		return drawable;
	}

	// getColor with padding(LR TB)
	public static Drawable getColorDrawableWith_LR_TB_Padding(int color, int lRPadding, int tBPadding) {
		return getColorDrawableWithPaddingAndRadius(color, lRPadding, tBPadding, lRPadding, tBPadding, 0.0f);
	}

	public static Drawable getColorDrawableWith_LR_TB_PaddingAndRadius(int color, int lRPadding, int tBPadding, float radius) {
		return getColorDrawableWithPaddingAndRadius(color, lRPadding, tBPadding, lRPadding, tBPadding, radius);
	}

	public static Drawable getColorDrawableWith_LR_TB_PaddingAndTopBottomRadius(int color, int lRPadding, int tBPadding, float rTRadius, float rBRadius) {
		return getColorDrawableWithPaddingAndTopBottomRadius(color, lRPadding, tBPadding, lRPadding, tBPadding, rTRadius, rBRadius);
	}

	// getColor with padding(LR top bottom)
	public static Drawable getColorDrawableWith_LR_TopBottomPaddingAndBottomRadius(int color, int lRPadding, int tPadding, int bPadding, float rBRadius) {
		return getColorDrawableWithPaddingAndTopBottomRadius(color, lRPadding, tPadding, lRPadding, bPadding, 0.0f, rBRadius);
	}

	public static Drawable getColorDrawableWith_LR_TopBottomPaddingAndRadius(int color, int lRPadding, int tPadding, int bPadding, float radius) {
		return getColorDrawableWithPaddingAndRadius(color, lRPadding, tPadding, lRPadding, bPadding, radius);
	}

	public static Drawable getColorDrawableWith_LR_TopBottomPaddingAndTopRadius(int color, int lRPadding, int tPadding, int bPadding, float rTRadius) {
		return getColorDrawableWithPaddingAndTopBottomRadius(color, lRPadding, tPadding, lRPadding, bPadding, rTRadius, 0.0f);
	}

	public static int getKeyInt(Context context, String key) {
		return Settings.System.getInt(context.getContentResolver(), key, 0);
	}

	public static int getKeyInt(Context context, String key, int def) {
		return Settings.System.getInt(context.getContentResolver(), key, def);
	}

	public static int getKeyInt1(Context context, String key) {
		return Settings.System.getInt(context.getContentResolver(), key, 1);
	}

	public static String getKeyString(Context context, String key, String def) {
		String s = Settings.System.getString(context.getContentResolver(), key);
		if (s == null) {
			s = def;
		}
		return s;
	}

	private String getMyClipboardValue(MiuiXColorPickerPreference preference) {
		String value = null;
		ClipboardManager clipboard =
				(ClipboardManager) preference.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

		ClipData clip = clipboard.getPrimaryClip();
		if (clip != null) {
			for (int i = clip.getItemCount() - 1; i >= 0; i--) {
				ClipData.Item item = clip.getItemAt(i);
				if (item != null) {
					String html = item.getHtmlText();
					if (html != null && html.equals("\u0000")) {
						String s = item.getText().toString();
						int index = s.indexOf(0);
						if (index >= 0) {
							String prefKey = s.substring(0, index);
							value = s.substring(index + 1);
							if (prefKey.equals(preference.getKey())) {                            // is it my own value
								if (!value.isEmpty()) {
									value = "<>";
								}
							} else if (value.isEmpty()) {
								value = "!";
							}
							return value;
						}
					}
				}
			}
		}
		return value;
	}

	public static int[] getPadding(View view) {
		return new int[]{view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()};
	}

	public static int lightDarkColor(int originalColor, float lightdarkFactor) {
		// a factor above 1 means a lighter color
		int aColor = Color.alpha(originalColor);
		int rColor = Color.red(originalColor);
		int gColor = Color.green(originalColor);
		int bColor = Color.blue(originalColor);
		rColor = Math.min(Math.max((int) (rColor * lightdarkFactor), 0), 255);
		gColor = Math.min(Math.max((int) (gColor * lightdarkFactor), 0), 255);
		bColor = Math.min(Math.max((int) (bColor * lightdarkFactor), 0), 255);
		return Color.argb(aColor, rColor, gColor, bColor);
	}

	public static int setAlpha(int baseColor, int alphaComponent) {
		if (alphaComponent < 0) {
			alphaComponent = 0;
		}
		if (alphaComponent > 255) {
			alphaComponent = 255;
		}
		return baseColor & 0xFFFFFF | (alphaComponent << 24);
	}

	public static void setBackcolorToViewWithLeftRightPadding(int color, View view, int lPadding, int rPadding) {
		setBackcolorToViewWithPaddingAndRadius(color, view, lPadding, 0, rPadding, 0, 0.0f);
	}

	// set backgroundColor to view with padding(LRTB)
	public static void setBackcolorToViewWithPadding(int color, View view, int lPadding, int tPadding, int rPadding, int bPadding) {
		setBackcolorToViewWithPaddingAndRadius(color, view, lPadding, tPadding, rPadding, bPadding, 0.0f);
	}

	public static void setBackcolorToViewWithPaddingAndRadius(int color, View view, int lPadding, int tPadding, int rPadding, int bPadding, float radius) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		gradientDrawable.setCornerRadius(radius);
		InsetDrawable drawable = new InsetDrawable(gradientDrawable, lPadding, tPadding, rPadding, bPadding);
		view.setBackgroundDrawable(drawable);
	}

	public static void setBackcolorToViewWithTopBottomPadding(int color, View view, int tPadding, int bPadding) {
		setBackcolorToViewWithPaddingAndRadius(color, view, 0, tPadding, 0, bPadding, 0.0f);
	}

	// set backgroundColor to view with padding(LR TB)
	public static void setBackcolorToViewWith_LR_TB_Padding(int color, View view, int lRPadding, int tBPadding) {
		setBackcolorToViewWithPaddingAndRadius(color, view, lRPadding, tBPadding, lRPadding, tBPadding, 0.0f);
	}

	public static void setBackcolorToViewWith_LR_TB_PaddingAndRadius(int color, View view, int lRPadding, int tBPadding, float radius) {
		setBackcolorToViewWithPaddingAndRadius(color, view, lRPadding, tBPadding, lRPadding, tBPadding, radius);
	}

	public static void setBackcolorToViewWith_TB_PaddingAndRadius(int color, View view, int tBPadding, float radius) {
		setBackcolorToViewWithPaddingAndRadius(color, view, 0, tBPadding, 0, tBPadding, radius);
	}

	public static GradientDrawable setCornerTopBottomRadius(GradientDrawable drawable, float rTRadius, float rBRadius) {
		drawable.setCornerRadii(new float[]{rTRadius, rTRadius, rTRadius, rTRadius, rBRadius, rBRadius, rBRadius, rBRadius});
		return drawable;
	}

	public static void setPadding(View view, int[] padding) {
		if (view != null && padding != null && padding.length == 4) {
			view.setPadding(padding[0], padding[1], padding[2], padding[3]);
		}
	}

	public int getInteger(Context context, String key, int def) {
		ContentResolver contentResolver = context.getContentResolver();
		switch (mStorage) {
			case 0:
				return Settings.System.getInt(contentResolver, key, def);
			case 1:
				return Settings.Global.getInt(contentResolver, key, def);
			default:
				return Settings.Secure.getInt(contentResolver, key, def);
		}
	}

	public int getMargin() {
		return mMargin * 47;
	}

	public String getString(Context context, String key, String def) {
		ContentResolver contentResolver = context.getContentResolver();
		String value;
		switch (mStorage) {
			case 0:
				value = Settings.System.getString(contentResolver, key);
				break;
			case 1:
				value = Settings.Global.getString(contentResolver, key);
				break;
			default:
				value = Settings.Secure.getString(contentResolver, key);
				break;
		}
		if (value == null) {
			value = def;
		}
		return value;
	}

	protected boolean handleMyClipboard(MiuiXColorPickerPreference preference) {
		String prefname;
		String value = getMyClipboardValue(preference);
		if (value == null) {
			updateMyClipboardValue(preference, false, true, String.valueOf(preference.mValue));
			prefname = "\u263a Color copied to My clipboard!";
		} else if ("<>".equals(value)) {
			updateMyClipboardValue(preference, false, false, "");
			prefname = "\u263a My Clipboard ClearEd!";
		} else if ("!".equals(value)) {
			updateMyClipboardValue(preference, false, true, String.valueOf(preference.mValue));
			prefname = "\u263a Color copied to My clipboard!";
		} else if (value.isEmpty()) {
			return false;
		} else {
			preference.setNewColor(Integer.parseInt(value));
			updateMyClipboardValue(preference, false, true, null);
			prefname = "\u263a Color pasted!";
		}
		Toast.makeText(preference.getContext(), prefname, Toast.LENGTH_SHORT).show();
		return true;
	}

	public void sendIntent(Context context) {
		String action = mIntent;
		if (action != null) {
			int i;
			String tIntentExtra = mIntentExtra;
			String[] extraArray;
			int extraArrayLength = 0;
			if (tIntentExtra == null) {
				extraArray = null;
			} else {
				extraArray = tIntentExtra.split(";");
				extraArrayLength = extraArray.length;
			}
			String[] actionArray = action.split(";");
			int arrayLength = actionArray.length;
			for (i = -1; ++i < arrayLength; ) {
				action = actionArray[i];
				if (!TextUtils.isEmpty(action)) {
					Intent intent = new Intent(action);
					if (i < extraArrayLength) {
						intent.putExtra("extra", extraArray[i]);
					}
					context.sendBroadcast(intent);
				}
			}
		}
	}

	public void setInteger(Context context, String key, int value) {
		ContentResolver contentResolver = context.getContentResolver();
		switch (mStorage) {
			case 0:
				Settings.System.putInt(contentResolver, key, value);
				break;
			case 1:
				Settings.Global.putInt(contentResolver, key, value);
				break;
			default:
				Settings.Secure.putInt(contentResolver, key, value);
				break;
		}
	}

	public int setMargin(View view, Context context) {
		int res = 0;
		View titleFrame = view.findViewById(context.getResources().getIdentifier("title", "id", "android"));
		if (titleFrame != null) {
			res = getMargin();
			((ViewGroup.MarginLayoutParams) ((View) titleFrame.getParent()).getLayoutParams()).leftMargin = res;
		}
		return res;
	}

	public void setString(Context context, String key, String str) {
		ContentResolver contentResolver = context.getContentResolver();
		switch (mStorage) {
			case 0:
				Settings.System.putString(contentResolver, key, str);
				break;
			case 1:
				Settings.Global.putString(contentResolver, key, str);
				break;
			default:
				Settings.Secure.putString(contentResolver, key, str);
				break;
		}
	}

	protected void updateMyClipboardValue(MiuiXColorPickerPreference preference, boolean clearAll, boolean insert, String value) {
		String prefKey = "\u0000";
		String prefValue = "\u0000";
		ClipboardManager clipboard =
				(ClipboardManager) preference.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		int index = -1;
		if (clip != null) {
			for (int i = clip.getItemCount() - 1; i >= 0; i--) {
				ClipData.Item item = clip.getItemAt(i);
				if (item != null) {
					String html = item.getHtmlText();
					if (html != null && html.equals("\u0000")) {
						String s = item.getText().toString();
						int separator = s.indexOf(0);
						if (separator >= 0) {
							index = i;
							if (clearAll) {
								// empty the existing entry
								prefKey = "";
								prefValue = "";
							} else {
								prefKey = s.substring(0, separator);
								prefValue = s.substring(separator + 1);
							}
							break;
						}
					}
				}
			}
		} else {
			clip = ClipData.newPlainText("", "");
		}
		if (clearAll && index < 0) {
			clipboard.setPrimaryClip(clip);
			return;
		}
		if (!clearAll) {
			if (value != null) {
				prefValue = value;
			}
			if (insert) {
				String key = preference.getKey();
				if (key != null) {
					prefKey = key;
				}
			}
		}
		ClipData.Item item = new ClipData.Item(prefKey.concat("\u0000").concat(prefValue), "\u0000");
		if (index >= 0) {
			clip.setItemAt(index, item);
		} else {
			clip.addItem(item);
		}
		clipboard.setPrimaryClip(clip);
	}
}
