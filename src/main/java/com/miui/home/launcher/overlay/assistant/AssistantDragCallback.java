/*
 * Bridges a launcher drag gesture to the assistant overlay through LauncherClient.
 * onDragToAssistantScreen is the entry point. It checks that the overlay is attached and confirms
 * once per service connection that the assistant's cell is initialized. onDragToAssistantStart
 * then renders a preview bitmap in the background and sends a "drag_start" bundle describing the
 * widget. While the drag controller is flagged as dragging to the assistant, onHandleTouchEvent
 * forwards moves as "dragging" and the up event to onDragToAssistantEnd, which asks the overlay
 * for a result and removes the item from the launcher when the drop is accepted.
 */
package com.miui.home.launcher.overlay.assistant;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.miui.home.launcher.DragController;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DragView;
import com.miui.home.launcher.HostViewContainer;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.launcher.MIUIWidgetBasicInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.widget.MIUIWidgetCompat;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.overlay.client.LauncherClient;

public class AssistantDragCallback {

    private LauncherClient mClient;
    private DragController mDragController;

    private Launcher mLauncher;
    /**
     * Last attach state reported by onServiceStateChanged; while false and dragging is allowed, a
     * drag to the assistant triggers a reconnect and a toast instead of starting.
     */
    protected boolean mWasOverlayAttached = false;
    /**
     * Caches a positive "check_cell_initialized" answer so later drags skip that round trip; every
     * service state change clears it.
     */
    private boolean mAssistantCellInited;

    /**
     * Set by updateOverlayState; gates drags whose source container id is -112L, which take the
     * picker path instead of the preview path.
     */
    private boolean mPickerDragToAssistantSupported;
    /**
     * Defaults to true; when false, ordinary drags never start, and the not-attached and
     * not-initialized toasts are suppressed.
     */
    private boolean mCanDragToAssistant = true;

    public AssistantDragCallback(Launcher launcher, LauncherClient client) {
        mLauncher = launcher;
        mClient = client;
        // The drag controller is read once here and shared by every callback below.
        mDragController = mLauncher.getDragController();
    }

    /**
     * create a bitmap from the drag view's outline, or by drawing its content
     */
    private Bitmap createBitmap(final View partialView) {
        partialView.clearFocus();
        // When a DragView already has an outline, that outline is the source of the result and no
        // drawing happens.
        final Bitmap toOutline = partialView instanceof DragView ? ((DragView) partialView).getOutline() :  null;
        if(toOutline != null)
            return Bitmap.createBitmap(toOutline);

        // Otherwise the preview is drawn from the innermost content: the DragView's content and,
        // for a widget container, its host view.
        View contentView = partialView;
        if (partialView instanceof DragView)
            contentView = ((DragView) partialView).getContent();
        if(contentView instanceof HostViewContainer)
            contentView = ((HostViewContainer) contentView).getHostView();

        // The size comes from the view's laid-out width and height; createBitmapSafely can return
        // null, which skips drawing and makes the caller drop the drag start.
        Bitmap bitmap = Utilities.createBitmapSafely(Math.round(contentView.getWidth()), Math.round(contentView.getHeight()), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas();
            // The save count is taken before binding and restored after drawing, and the bitmap is
            // unbound so the canvas keeps no reference to it.
            final int saveCount = canvas.save();
            canvas.setBitmap(bitmap);
            contentView.draw(canvas);
            canvas.setBitmap(null);
            canvas.restoreToCount(saveCount);
        }
        return bitmap;
    }

    private void onDragToAssistantEnd(final DragObject dragObject, final MotionEvent event) {
        // The flag is cleared first, even when there is no client, so onHandleTouchEvent stops
        // consuming events for this drag.
        mDragController.setDraggingToAssistant(false);
        if (mClient == null) {
            return;
        }
        // The event is copied here because the caller may recycle the original after this method
        // returns.
        final MotionEvent eventCopy = MotionEvent.obtain(event);
        // The overlay call runs in the background; the drop counts as accepted only when the
        // result bundle has drop_result equal to 1, and a null bundle or a missing key (default
        // -1) counts as rejected.
        AsyncTaskExecutorHelper.execParallel(v -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("drag_event", eventCopy);
            Bundle callResult = mClient.callOverlay("drag_end_with_result", "", bundle);
            return callResult != null && callResult.getInt("drop_result", -1) == 1;
        }, v -> {
            // On acceptance the dragged item leaves the launcher: app widgets through
            // removeAppWidget, MaML widgets through removeMaMl; other item types are left in
            // place.
            if (v) {
                ItemInfo itemInfo = dragObject.getDragInfo();
                if (itemInfo instanceof LauncherAppWidgetInfo) {
                    mLauncher.removeAppWidget((LauncherAppWidgetInfo) itemInfo);
                } else if (itemInfo instanceof MaMlWidgetInfo) {
                    mLauncher.removeMaMl((MaMlWidgetInfo) itemInfo);
                }
            }
        }, null);
    }

    private void onDragToAssistantStart(final DragObject dragObject, final MotionEvent event) {
        // Drags from source container -112L skip the preview: the launcher's drag is cancelled,
        // editing state 7 is set, and the overlay is shown and sent "drag_from_home_picker", but
        // only when updateOverlayState enabled it.
        if (dragObject.getDragSource().getContainerId() == -112L) {
            if (!mPickerDragToAssistantSupported) {
                return;
            }
            mDragController.cancelDrag();
            mLauncher.setEditingState(7);
            mClient.showOverlay(1);
            mClient.invokeOverlay("drag_from_home_picker", "", null);
            return;
        }
        // Ordinary drags stop here after setCanDragToAssistant(false).
        if (!mCanDragToAssistant) {
            return;
        }
        final DragView dragView = dragObject.getDragView();
        // The preview is rendered in the background; the result callback then requires a bitmap
        // and a drag still in progress, since the drag may have ended while rendering ran.
        AsyncTaskExecutorHelper.execParallel(v -> createBitmap(dragView), bitmap -> {
            if (bitmap == null) return;
            if (!mDragController.isDragging()) return;
            // From here on, onHandleTouchEvent routes move and up events to the overlay.
            mDragController.setDraggingToAssistant(true);
            mClient.showOverlay(1);
            // The position is in window coordinates; for example, a drag view at (100, 400) with a
            // 300x150 bitmap sends preview_left 100, preview_top 400, preview_width 300 and
            // preview_height 150.
            int[] dragPos = new int[2];
            dragView.getLocationInWindow(dragPos);
            Bundle extras = new Bundle();
            extras.putParcelable("drag_event", MotionEvent.obtain(event));
            extras.putParcelable("preview_content", bitmap);
            extras.putInt("preview_left", dragPos[0]);
            extras.putInt("preview_top", dragPos[1]);
            extras.putInt("preview_width", bitmap.getWidth());
            extras.putInt("preview_height", bitmap.getHeight());
            // The drag info must be a MIUIWidgetBasicInfo here; the branches add type-specific
            // keys, with widget_type 1 for both app widget kinds and 2 for MaML widgets.
            MIUIWidgetBasicInfo info = (MIUIWidgetBasicInfo) dragObject.getDragInfo();
            if (info instanceof LauncherAppWidgetProviderInfo) {
                LauncherAppWidgetProviderInfo dragInfo = (LauncherAppWidgetProviderInfo) info;
                extras.putInt("widget_type", 1);
                extras.putInt("widget_id", dragInfo.getAppWidgetId());
                extras.putParcelable("widget_info", dragInfo.providerInfo);
                extras.putBoolean("widget_miui", dragInfo.isMIUIWidget);
                extras.putString("widget_refresh", dragInfo.miuiWidgetRefresh);
                extras.putInt("widget_refresh_min_interval", dragInfo.miuiWidgetRefreshMinInterval);
            } else if (info instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo dragInfo = (LauncherAppWidgetInfo) info;
                extras.putInt("widget_type", 1);
                extras.putParcelable("widget_component_name", dragInfo.getProvider());
                extras.putInt("widget_id", dragInfo.getAppWidgetId());
                extras.putBoolean("widget_miui", dragInfo.isMIUIWidget);
                extras.putString("widget_refresh",  dragInfo.miuiWidgetRefresh);
                extras.putInt("widget_refresh_min_interval", dragInfo.miuiWidgetRefreshMinInterval);
                extras.putString("widget_app_name",  dragInfo.appName);
                extras.putString("widget_app_package",  dragInfo.packageName);
                extras.putInt("widget_app_version", dragInfo.appVersion);
                extras.putString("widget_download_uri",  dragInfo.downloadUri);
                extras.putString("preview_light_url",  dragInfo.previewUrlLight);
                extras.putString("preview_dark_url",  dragInfo.previewUrlDark);
                extras.putString("widget_app_icon_preview_url",  dragInfo.appIconPreUrl);
                extras.putString("widget_download_app_info",  dragInfo.downloadAppInfo);
                if (dragInfo.getLable() != null)
                    extras.putString("widget_title",  dragInfo.getLable().toString());
                // A placed app widget's provider info is looked up among the installed providers
                // by component name; when none matches, widget_info is left out.
                for (AppWidgetProviderInfo pInfo : AppWidgetManager.getInstance(mLauncher).getInstalledProviders())
                    if (pInfo.provider.equals(dragInfo.getProvider())) {
                        extras.putParcelable("widget_info", pInfo);
                        break;
                    }
            } else if (info instanceof MaMlWidgetInfo) {
                MaMlWidgetInfo dragInfo = (MaMlWidgetInfo) info;
                extras.putInt("widget_type", 2);
                extras.putInt("widget_id", dragInfo.gadgetId);
                // The resource URI is put even when the grant returns null, while the rights URI
                // is put only when non-null.
                extras.putParcelable("maml_uri", MIUIWidgetCompat.grantPaResPermission(mLauncher, dragInfo.productId, dragInfo.versionCode));
                Uri rights = MIUIWidgetCompat.grantPaRightsPermission(mLauncher, dragInfo.productId, dragInfo.versionCode);
                if (rights != null) {
                    extras.putParcelable("maml_rights_uri", rights);
                }
                extras.putString("maml_tag",  dragInfo.maMlTag);
                extras.putString("maml_tag_category", dragInfo.maMlTagCategory);
                extras.putString("maml_product_id", dragInfo.productId);
                extras.putString("maml_type", dragInfo.type);
                extras.putString("maml_download_url", dragInfo.maMlDownloadUrl);
                extras.putInt("maml_version", dragInfo.versionCode);
                extras.putString("preview_light_url",  dragInfo.previewUrlLight);
                extras.putString("preview_dark_url",  dragInfo.previewUrlDark);
                extras.putString("maml_title",  dragInfo.getTitle() != null ? dragInfo.getTitle().toString() : "");
                extras.putString("widget_app_name",  dragInfo.appName);
                extras.putString("widget_app_package",  dragInfo.appPackage);
                extras.putInt("widget_app_version", dragInfo.appVersion);
                extras.putString("widget_download_uri",  dragInfo.downloadUri);
                extras.putLong("maml_mtz_file_size", dragInfo.mtzSizeInKb);
                // The config URI is granted and added only when a config path is set.
                if (!TextUtils.isEmpty(dragInfo.configPath)) {
                    Uri uri = MIUIWidgetCompat.grantAssistantPermission(mLauncher, dragInfo.configPath, true);
                    extras.putParcelable("maml_config_uri", uri);
                }
                extras.putString("maml_custom_edit_uri", dragInfo.customEditUri);

                extras.putInt("maml_flag", dragInfo.flag);
                extras.putLong("maml_price_cent", dragInfo.priceInCent);
            }

            // Keys shared by every item type follow the type branches.
            extras.putString("picker_id", info.pickerID);
            extras.putInt("widget_cell_x", info.cellX);
            extras.putInt("widget_cell_y", info.cellY);
            extras.putInt("widget_span_x", dragObject.getDragInfo().spanX);
            extras.putInt("widget_span_y", dragObject.getDragInfo().spanY);
            extras.putInt("default_source", info.defaultSource);
            extras.putString("component_item_info_expand", info.extension);
            // Bundle keys are replaced on repeat, so this base-info value is the
            // widget_app_version the overlay receives.
            extras.putInt("widget_app_version", info.appVersion);
            extras.putString("widget_package_version_name", info.appVersionName);
            // Only a positive origin id is sent; zero or a negative id leaves the key absent.
            if (info.originWidgetId > 0) {
                extras.putInt("widget_origin_id", info.originWidgetId);
            }
            // One is added to the workspace screen index, so the screen at index 0 is sent as 1.
            extras.putLong("home_screen_id", mLauncher.getWorkspace().getScreenIndexById(info.screenId) + 1);

            mClient.invokeOverlay("drag_start", "", extras);
            // After drag_start is sent, the launcher's drag view is forced to fade out and its
            // content is hidden.
            dragView.setForceFadeOut();
            dragView.getContent().setVisibility(View.INVISIBLE);
        }, null);
    }

    /**
     * Forwards each move as "dragging" with a copied event; unlike the start and end steps, this
     * call runs on the calling thread.
     */
    private void onDraggingToAssistant(final MotionEvent event) {
        if (mClient == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("drag_event", MotionEvent.obtain(event));
        mClient.invokeOverlay("dragging", "", bundle);
    }

    /**
     * Needs a current drag, a client and an event. With no attached overlay and dragging allowed,
     * it asks the client to reconnect, shows a toast and drops this attempt. Otherwise the cached
     * or queried cell check decides whether the start step runs.
     */
    public void onDragToAssistantScreen(final MotionEvent event) {
        final DragObject dragObject = mDragController.getCurrentDragObject();
        if (dragObject == null || mClient == null || event == null) {
            return;
        }

        if (!mWasOverlayAttached && mCanDragToAssistant) {
            mClient.reconnect();
            Toast.makeText(mLauncher, 2131821801, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mAssistantCellInited) {
            onDragToAssistantStart(dragObject, event);
        } else {
            // The first drag after a service state change asks the overlay about the cell in the
            // background; a null bundle or missing key counts as not initialized. When dragging is
            // disallowed, the callback still marks the cell as initialized and calls the start
            // step, which then returns for ordinary drags.
            AsyncTaskExecutorHelper.execParallel(v -> {
                Bundle bundle = mClient.callOverlay("check_cell_initialized", "", null);
                return bundle != null && bundle.getBoolean("cell_initialized", false);
            }, v -> {
                if (!v && mCanDragToAssistant) {
                    Toast.makeText(mLauncher, 2131821801, Toast.LENGTH_SHORT).show();
                } else {
                    mAssistantCellInited = true;
                    onDragToAssistantStart(dragObject, event);
                }
            }, null);
        }
    }

    /**
     * Consumes events only while a drag exists and the controller is flagged as dragging to the
     * assistant. Moves go to onDraggingToAssistant and up ends the drop; any other action is
     * consumed without being forwarded.
     */
    public boolean onHandleTouchEvent(MotionEvent event) {
        final DragObject dragObject = mDragController.getCurrentDragObject();
        if (dragObject == null) {
            return false;
        }
        if (!mDragController.isDraggingToAssistant()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            onDraggingToAssistant(event);
        } else if (action == MotionEvent.ACTION_UP) {
            onDragToAssistantEnd(dragObject, event);
        }
        return true;
    }

    /**
     * Records the attach state and always clears the cached cell check, so the next drag asks the
     * overlay again.
     */
    public void onServiceStateChanged(boolean isAttachedToWindow) {
        if (isAttachedToWindow != mWasOverlayAttached) {
            mWasOverlayAttached = isAttachedToWindow;
        }
        mAssistantCellInited = false;
    }

    public void setCanDragToAssistant(boolean canDragToAssistant) {
        mCanDragToAssistant = canDragToAssistant;
    }

    /**
     * Enables the -112L source path in onDragToAssistantStart.
     */
    public void updateOverlayState(boolean pickerDragToAssistantSupported) {
        this.mPickerDragToAssistantSupported = pickerDragToAssistantSupported;
    }
}
