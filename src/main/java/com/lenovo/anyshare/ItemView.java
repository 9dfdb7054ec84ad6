/*
 * Binds one row of the transfer history list to a HistoryItem and turns taps and transfer events
 * into view changes. setHandler must run first. It picks the send or receive widget set inside the
 * shared common view, reads the thumbnail width and wires the click listeners. bindItem then fills
 * those widgets from the item. Observer updates arrive through update, are wrapped in an
 * ObservableUpdateTask and come back to onElementChanged, which routes progress, completion, error
 * and thumbnail events. Thumbnails and progress are drawn through tasks handed to TaskExecutor,
 * and the position field lets a thumbnail task see that the row was rebound in the meantime.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.anyshare.widget.ReverseProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observable;

public class ItemView implements HistoryRowView {
    private View rootView;
    Context context;
    HistoryRowCallback callback;
    /**
     * Formats the per-row time label to the minute; the date header in bindItem uses a separate
     * day-only format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Set by setHandler to the localized send or receive prefix, and put in front of the sender
     * name in bindItem.
     */
    private String directionPrefix = null;
    HistoryItem item;
    /**
     * Adapter position last given to setState, and -1 until then. ThumbnailLoadTask copies it when
     * created and compares it again before loading.
     */
    int position = -1;

    private View commonView;
    LinearLayout menuLayout;
    private LinearLayout clearRecordLayout;
    private LinearLayout deleteFileLayout;
    private LinearLayout executeLayout;
    TextView openText;

    ImageView thumbnailView;
    ImageView thumbnailFootnoteView;
    ReverseProgressBar progressBar;

    private RelativeLayout thumbnailLayout;
    private TextView dateView;
    private TextView timeView;
    private TextView senderNameView;
    private ImageView avatarView;
    private TextView fileNameView;
    private TextView fileSizeView;

    /**
     * Width taken from the thumbnail view's layout params and checked to be positive in
     * setHandler. It is passed as both the width and the height bound to the thumbnail loaders.
     */
    int thumbnailWidth;

    /**
     * Only the common view is resolved here; the direction-specific widgets stay null until
     * setHandler runs.
     */
    public ItemView(Context context, View view) {
        super();
        rootView = view;
        this.context = context;
        commonView = rootView.findViewById(ResourceHelper.getResourceId(context, "id", "common_view"));
    }

    /**
     * Cache-only thumbnail path, used by ThumbnailLoadTask for sent items. Collections get a
     * category folder icon. Otherwise a cached bitmap clears element.hidden, while a miss sets
     * hidden and falls back to the default icon for the content.
     */
    final Drawable loadThumbnailFallback(Context context, HistoryItem element, int maxWidth, int maxHeight) {
        Preconditions.checkNotNull(element);
        Preconditions.checkNotNull(element.getTransfer());

        Drawable drawable = null;
        if (element.getTransfer().getKind() == ItemKind.COLLECTION) {
            drawable = getFolderIcon(element);
        } else {
            ContentInfo contentInfo = element.getTransfer().getContentInfo();

            Bitmap thumbnail = null;
            try {
                // Any exception from the cache is swallowed and treated like a miss, so the
                // default icon branch below runs.
                thumbnail = CacheManager.getInstance().getThumbnailCache().getThumbnail(element.getTransfer().getContentInfo());
            } catch (Exception e) {
            }

            // The hidden flag drives bindThumbnail: a real thumbnail lets the footnote badge show,
            // and a default icon leaves it empty.
            if (thumbnail != null) {
                element.hidden = false;
                drawable = new BitmapDrawable(thumbnail);
            } else {
                element.hidden = true;
                drawable = DefaultIconLoader.load(context, contentInfo);
            }
        }

        return drawable;
    }

    /**
     * Thumbnail path for received items. A non-blank thumbnail path is decoded from disk, and
     * otherwise the thumbnail cache is asked. A failure in either source lands in the same catch,
     * and whenever no drawable came out the default icon is used with hidden set to true.
     */
    final Drawable loadThumbnail(final Context context, final HistoryItem element, int maxWidth, int maxHeight) {
        Drawable drawable = null;
        if (element.getTransfer().getKind() == ItemKind.COLLECTION) {
            drawable = getFolderIcon(element);
        } else {
            ContentInfo contentInfo = element.getTransfer().getContentInfo();
            try {
                Bitmap thumbnail = null;
                // A path made only of spaces counts as absent, so it goes to the cache rather than
                // to a file decode.
                if (contentInfo.getThumbnailPath() != null && contentInfo.getThumbnailPath().trim().length() > 0) {
                    thumbnail = BitmapFactory.decodeFile(contentInfo.getThumbnailPath());
                } else {
                    thumbnail = CacheManager.getInstance().getThumbnailCache().getThumbnail(contentInfo);
                }
                if (thumbnail != null) {
                    element.hidden = false;
                    drawable = new BitmapDrawable(thumbnail);
                }
            } catch (Exception e) {
            }
            if (drawable == null) {
                element.hidden = true;
                drawable = DefaultIconLoader.load(context, contentInfo);
            }
        }

        return drawable;
    }

    /**
     * Must run before bindItem, since every widget bindItem touches is looked up here. Receive and
     * send rows share one layout. The flag picks which half is visible, which widget ids fill the
     * shared fields and which prefix string is used. It also decides whether the delete-file menu
     * entry shows, which happens for received rows only.
     */
    @Override
    public void setHandler(boolean isReceive, boolean editMode, final HistoryRowCallback callback) {
        this.callback = callback;

        dateView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "spliter_date"));

        menuLayout = (LinearLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "history_menu"));
        clearRecordLayout = (LinearLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "menu_clear_record"));
        deleteFileLayout = (LinearLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "menu_del_file"));
        executeLayout = (LinearLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "menu_execute"));
        openText = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "menu_open"));
        RelativeLayout receiveLayout = (RelativeLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "layout_receive"));
        RelativeLayout sendLayout = (RelativeLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "layout_send"));
        if (isReceive) {
            deleteFileLayout.setVisibility(View.VISIBLE);
            directionPrefix = context.getResources().getString(ResourceHelper.getResourceId(context, "string", "anyshare_history_receive_prefix"));
            senderNameView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "sender_nickname"));
            avatarView = (ImageView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "sender_avatar"));
            thumbnailLayout = (RelativeLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "receive_layout_thumbnail"));
            thumbnailView = (ImageView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "express_widget_interactive_item_thumbnail"));
            thumbnailFootnoteView = (ImageView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "receice_thumbnail_footnote"));
            progressBar = (ReverseProgressBar) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "receive_progress"));
            fileNameView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "textview_filename"));
            fileSizeView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "textview_receice_filesize"));
            timeView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "express_widget_interactive_item_time"));
            // The cover scale of 1000 matches the 0..1000 progress values computed in bindItem and
            // onProgress.
            progressBar.setCover(1000, ResourceHelper.getResourceId(context, "drawable", "anyshare_history_receive_cover"));

            sendLayout.setVisibility(View.GONE);
            receiveLayout.setVisibility(View.VISIBLE);
        } else {
            deleteFileLayout.setVisibility(View.GONE);
            directionPrefix = context.getResources().getString(ResourceHelper.getResourceId(context, "string", "anyshare_history_send_prefix"));
            senderNameView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "local_nickname"));
            avatarView = (ImageView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "local_avatar"));
            thumbnailLayout = (RelativeLayout) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "send_layout_thumbnail"));
            thumbnailView = (ImageView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "send_item_thumbnail"));
            thumbnailFootnoteView = (ImageView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "send_thumbnail_footnote"));
            progressBar = (ReverseProgressBar) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "send_progress"));
            fileNameView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "textview_send_filename"));
            fileSizeView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "textview_send_filesize"));
            timeView = (TextView) commonView.findViewById(ResourceHelper.getResourceId(context, "id", "send_item_time"));
            progressBar.setCover(1000, ResourceHelper.getResourceId(context, "drawable", "anyshare_history_send_cover"));

            receiveLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        }
        // The width is read from the layout params, not from the measured size. MATCH_PARENT and
        // WRAP_CONTENT are negative there and fail the check below, so the layout must give the
        // thumbnail a fixed width.
        thumbnailWidth = ((RelativeLayout.LayoutParams) thumbnailView.getLayoutParams()).width;

        Preconditions.checkArgument(thumbnailWidth > 0);

        // Listeners are attached last because they need thumbnailLayout and the menu layouts
        // resolved above.
        bindMenuClicks();
    }

    /**
     * Collapses the menu and hands the row to the callback. isDelete is true from the remove-file
     * entry and false from the clear-record entry.
     */
    void notifyItemAction(HistoryItem element, boolean isDelete) {
        menuLayout.setVisibility(View.GONE);
        callback.onRowChecked(this, isDelete);
    }

    public void setItemVisibility(int visibility) {
        commonView.setVisibility(visibility);
    }

    /**
     * Returns the full height of the row content rather than any translation value.
     */
    @Override
    public float getTranslationY() {
        return commonView.getHeight();
    }

    /**
     * Height of the date header that bindItem shows above done items.
     */
    @Override
    public float getOffset() {
        return dateView.getHeight();
    }

    @Override
    public HistoryItem getItem() {
        return item;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * A null child content shows the open-failed toast instead of a dialog. The context must be a
     * FragmentActivity, because the cast is needed to reach the support fragment manager.
     */
    private void openBrowser(ItemContent itemContent, boolean isReceive, ContentType category) {
        if (itemContent == null) {
            Toast.makeText(context,
                    ResourceHelper.getResourceId(context, "string", "anyshare_history_toast_open_failed"), Toast.LENGTH_SHORT)
                    .show();
        } else {
            FileBrowserDialog browser = new FileBrowserDialog();
            browser.init(itemContent, isReceive, category);
            browser.show(((FragmentActivity) context).getSupportFragmentManager(), "browser");
        }
    }

    /**
     * Chooses how to open an item by its direction, state and kind. An unfinished receive only
     * shows a toast, and a collection opens the browser dialog over its child content. A received
     * app is installed when it is missing or older than the received version code and installing
     * is allowed. Other received items and all sent items go to TransferLauncher, and any
     * exception shows the open-failed toast and is logged.
     */
    void openItem(HistoryItem element) {
        Preconditions.checkNotNull(element);
        Preconditions.checkNotNull(element.getTransfer());

        try {
            TransferItem transfer = element.getTransfer();
            Direction direction = transfer.getDirection();

            boolean canOpen = false;

            if (direction == Direction.RECEIVE && transfer.getState() != TaskState.COMPLETED) {
                String failure = context.getString(ResourceHelper.getResourceId(context, "string", "anyshare_history_toast_not_download_completed"));
                Toast.makeText(context, failure, Toast.LENGTH_SHORT).show();
            } else if (transfer.getKind() == ItemKind.COLLECTION) {
                boolean isReceive = transfer.getDirection() == Direction.RECEIVE;
                openBrowser(transfer.getContent().getChildContent(isReceive), isReceive, transfer.getContent()
                        .getContentType());
            } else if (direction == Direction.RECEIVE) {

                if (element.getCategory() == ContentType.APP) {
                    AppContentInfo appContent = (AppContentInfo) (element.getTransfer().getContentInfo());
                    boolean appInstalled = AppUtils.isInstalled(context, appContent.getPackageName());
                    // Example: an app that is not installed gives canOpen true. An app installed
                    // with no newer received version gives false, and the item falls through to
                    // the generic receive launch below.
                    canOpen = !appInstalled || AppUtils.hasNewerVersion(context, appContent.getPackageName(), appContent.getVersionCode());
                    if (canOpen && AppUtils.isInstallAllowed(context)) {
                        openText.setText(ResourceHelper.getResourceId(context, "string", "anyshare_share_operate_installing"));
                        TransferLauncher.launch(context, appContent.getSenderId(), appContent.getPackageName(), true, true);
                        TaskExecutor.execute(new InstallStatusTask(this, appContent));
                        // Returns here so the generic launch below does not also run;
                        // InstallStatusTask later resets the label.
                        return;
                    }
                }

                TransferLauncher.launch(context, transfer.getDeviceId(), Direction.RECEIVE, transfer.getPath(),
                        transfer.getMimeType());
            } else {

                String fpath = element.getPath();
                // A sent file counts as openable only when its path is non-empty and the file is
                // still on disk. Apps are launched by content id even without it.
                canOpen = fpath != null && fpath.length() > 0 && new File(fpath).exists();

                if (element.getCategory() == ContentType.APP || canOpen) {
                    TransferLauncher.launch(context, element.getCategory(), FileKind.RAW, element.getTransfer()
                            .getContentInfo().getId());
                }
            }
        } catch (Exception ex) {
            String failure = context.getString(ResourceHelper.getResourceId(context, "string", "anyshare_history_toast_open_failed"));
            Toast.makeText(context, failure, Toast.LENGTH_SHORT).show();
            com.lenovo.log.Logger.e("ItemView", ex.getMessage());
        }
    }

    /**
     * Used for collections only. Music, photo and app get their album icons and file gets the
     * folder icon. Any other category reaches Preconditions.fail.
     */
    private Drawable getFolderIcon(HistoryItem element) {
        int resId = ResourceHelper.getResourceId(context, "drawable", "anyshare_content_file_grid_folder");
        switch (element.getCategory()) {
            case MUSIC:
                resId = ResourceHelper.getResourceId(context, "drawable", "anyshare_content_music_album_icon");
                break;
            case PHOTO:
                resId = ResourceHelper.getResourceId(context, "drawable", "anyshare_content_photo_album_icon");
                break;
            case APP:
                resId = ResourceHelper.getResourceId(context, "drawable", "anyshare_content_app_album_icon");
                break;
            case FILE:
                resId = ResourceHelper.getResourceId(context, "drawable", "anyshare_content_file_grid_folder");
                break;

            default:
                Preconditions.fail(ItemView.class.getSimpleName() + "Not support format!");
                break;
        }

        return context.getResources().getDrawable(resId);
    }

    /**
     * Swaps the menu background together with the enabled state, so a disabled execute entry both
     * looks and acts inactive.
     */
    private void setExecuteEnabled(boolean enable) {
        int bgResource = enable ? ResourceHelper.getResourceId(context, "drawable", "anyshare_history_menu_bg")
                : ResourceHelper.getResourceId(context, "drawable", "anyshare_history_menu_bg_disable");
        executeLayout.setBackgroundResource(bgResource);
        executeLayout.setEnabled(enable);
    }

    /**
     * Runs before the menu opens. Sent items are executable when the local path exists. Received
     * ones also need progress to equal the size, so a partial download stays disabled. The label
     * comes from getOperationStringId, which runs after setExecuteEnabled and can turn the entry
     * back on for an up-to-date installed app.
     */
    void updateState(HistoryItem element) {
        TransferItem transfer = element.getTransfer();
        boolean enabled = false;

        if (transfer.getDirection() == Direction.SEND) {
            String path = element.getPath();
            enabled = path != null && new File(path).exists();
        } else {
            if (element.progress == element.getSize()) {
                String path = element.getPath();
                enabled = path != null && new File(path).exists();
            }
        }

        setExecuteEnabled(enabled);
        this.openText.setText(getOperationStringId(transfer));
    }

    /**
     * Picks the action label by content category and defaults to open; collections always say
     * open. Music and video play, photos review and contacts import. Photos or files whose mime
     * type is image/wallpaper, compared case-insensitively, offer set-wallpaper. Apps check in
     * order: install in progress, installed with a newer received version (update), installed and
     * current (run), and not installed (install).
     */
    private int getOperationStringId(TransferItem transfer) {
        Preconditions.checkNotNull(transfer);

        if (transfer.getKind() == ItemKind.COLLECTION) {
            return ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_open");
        }

        int id = ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_open");

        final String mimeType = transfer.getMimeType();
        final ContentInfo contentInfo = transfer.getContentInfo();
        ContentType category = contentInfo.getContentType();
        switch (category) {
            case MUSIC:
            case VIDEO:
                id = ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_play");
                break;
            case PHOTO:
                if (mimeType != null && mimeType.equalsIgnoreCase("image/wallpaper")) {
                    id = ResourceHelper.getResourceId(context, "string", "anyshare_share_operate_set_wallpaper");
                } else {
                    id = ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_review");
                }
                break;
            case APP:
                final String packageName = contentInfo.getId();
                Preconditions.checkNotEmpty(packageName);
                if (AppUtils.isInstalling(contentInfo.getFilePath())) {
                    id = ResourceHelper.getResourceId(context, "string", "anyshare_share_operate_installing");
                } else {
                    if (AppUtils.isInstalled(context, packageName)) {
                        AppContentInfo appContent = ((AppContentInfo) contentInfo);
                        boolean newerVersion = AppUtils.hasNewerVersion(context, packageName, appContent.getVersionCode());
                        id = newerVersion ? ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_update")
                                : ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_run");
                        // Besides choosing the run label, this branch enables the execute entry
                        // even if updateState had just disabled it.
                        if (!newerVersion) {
                            // The installed app is up to date, so the received package file is no longer needed
                            File file = new File(contentInfo.getFilePath());
                            if (transfer.getDirection() == Direction.RECEIVE && file != null && file.exists()) {
                                file.delete();
                            }
                            setExecuteEnabled(true);
                        }
                    } else {
                        id = ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_install");
                    }
                }
                break;
            case CONTACT:
                id = ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_import");
                break;

            case FILE:
                if (mimeType != null && mimeType.equalsIgnoreCase("image/wallpaper")) {
                    id = ResourceHelper.getResourceId(context, "string", "anyshare_share_operate_set_wallpaper");
                } else {
                    id = ResourceHelper.getResourceId(context, "string", "anyshare_history_operation_open");
                }
                break;
            default:
                Preconditions.fail("unknown item type");
                break;
        }
        return id;
    }

    /**
     * Reached through ObservableUpdateTask. The observable must be the HistoryItem itself and the
     * event an ItemEvent. Each event kind goes to its own handler, and unknown kinds reach
     * Preconditions.fail.
     */
    void onElementChanged(Observable observable, Object event) {
        Preconditions.checkNotNull(observable);
        Preconditions.checkNotNull(event);
        Preconditions.checkArgument(event instanceof ItemEvent);

        final HistoryItem element = (HistoryItem) observable;

        final ItemEvent itemEvent = (ItemEvent) event;
        switch (itemEvent) {
            case PROGRESS:
                onProgress(element);
                break;

            case COMPLETE:
                onComplete(element);
                break;

            case ERROR:
                onError(element);
                break;
            case THUMBNAIL:
                onThumbnail(element);
                break;

            default:
                Preconditions.fail("unknown element type!!");
                break;
        }
    }

    /**
     * Maps transfer error codes 5, 7, 8 and 9 to specific messages, and every other code keeps the
     * generic transmit-error string. Code 5 is further split on whether external storage reports
     * mounted.
     */
    private int getErrorStringId(TransferError error) {
        int id = ResourceHelper.getResourceId(context, "string", "anyshare_history_error_transmit");
        switch (error.getCode()) {
            case 5:
                boolean sdcardAvailable = "mounted".equals(Environment.getExternalStorageState());
                id = !sdcardAvailable ? ResourceHelper.getResourceId(context, "string", "anyshare_content_sdcard_unavailable")
                        : ResourceHelper.getResourceId(context, "string", "anyshare_receive_cannot_created_file");
                break;
            case 7:
                id = ResourceHelper.getResourceId(context, "string", "anyshare_receive_not_enough_space");
                break;
            case 8:
                id = ResourceHelper.getResourceId(context, "string", "anyshare_receive_canceled");
                break;
            case 9:
                id = ResourceHelper.getResourceId(context, "string", "anyshare_receive_album_error");
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Shows the item's footnote drawable only when hidden is false, that is after a real thumbnail
     * has loaded; a default icon leaves the badge empty.
     */
    public void bindThumbnail(Context context, ImageView imageview, HistoryItem currentElement) {
        if (currentElement.hidden) {
            imageview.setImageDrawable(null);
        } else {
            imageview.setImageDrawable(currentElement.getFootnoteDrawable(context));
        }
    }

    /**
     * Each listener holds this view and reads its current item at click time, so rebinding to
     * another item needs no rewiring.
     */
    private void bindMenuClicks() {
        thumbnailLayout.setOnClickListener(new OpenClickListener(this));
        commonView.setOnClickListener(new MenuClickListener(this));
        clearRecordLayout.setOnClickListener(new ClearRecordListener(this));
        deleteFileLayout.setOnClickListener(new RemoveFileListener(this));
        executeLayout.setOnClickListener(new ViewFileListener(this));
    }

    /**
     * Fills the widgets chosen by setHandler from one item, so the same view can be reused for
     * another item. Any exception is logged and leaves the row partly filled.
     */
    @Override
    public void bindItem(HistoryItem element) {
        try {
            this.item = element;

            TransferItem transfer = element.getTransfer();

            // The day header shows only for items whose isDone is true; all others hide it.
            if (element.isDone()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                this.dateView.setText(format.format(transfer.getTime()));
                this.dateView.setVisibility(View.VISIBLE);
            } else {
                this.dateView.setVisibility(View.GONE);
            }
            timeView.setText(dateFormat.format(transfer.getTime()));
            senderNameView.setText(directionPrefix + " " + transfer.getSenderName());

            int iconType;
            if (transfer.getDirection() == Direction.RECEIVE) {
                DeviceInfo senderDevice = DeviceManager.getDevice(transfer.getDeviceId());
                // An unknown sender device falls back to icon type 1. Sent items use the local
                // network type instead.
                iconType = (senderDevice == null) ? 1 : senderDevice.iconType;
            } else {
                iconType = NetworkTypeHelper.getNetworkType(context);
            }
            avatarView.setImageResource(IconResolver.resolve(iconType));

            CharSequence elementName = element.getName();

            // Collections show the title plus a count suffix in smaller gray text at 12
            // density-independent pixels. Example: title Album with 3 entries gives "Album (3)",
            // and both spans cover the last three characters "(3)".
            if (transfer.getKind() == ItemKind.COLLECTION) {
                String size = "(" + transfer.getContent().getCount() + ")";
                elementName = new SpannableString(transfer.getContent().getTitle() + " "
                        + size);
                ((SpannableString) elementName).setSpan(new ForegroundColorSpan(0xff757575),
                        elementName.length() - size.length(), elementName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((SpannableString) elementName).setSpan(
                        new AbsoluteSizeSpan((int) (12), true), elementName.length() - size.length(), elementName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            fileNameView.setText(elementName);
            fileNameView.setTextColor(Color.parseColor("#484848"));

            if (transfer.getState() == TaskState.ERROR) {
                fileSizeView.setText(ResourceHelper.getResourceId(context, "string", "anyshare_history_error_transmit"));
                fileSizeView.setTextColor(0xffff0000);
            } else {
                fileSizeView.setText(SizeFormatter.format(element.getSize()));
                fileSizeView.setTextColor(Color.parseColor("#484848"));
            }

            // A completed transfer forces progress to equal the size, so the check below hides the
            // bar even if the last progress event stopped short of the end.
            if (transfer.getState() == TaskState.COMPLETED) {
                element.progress = element.getSize();
            }

            boolean isCompleted = element.progress == element.getSize();
            if (isCompleted || transfer.getState() == TaskState.ERROR) {
                hideProgress();
            } else {
                // Scales progress to 0..1000. Example: 300 of 1200 gives 0.25 * 1000 = 250.
                updateProgress((int) (1.0 * element.progress / element.getSize() * 1000));
            }

            // Restores the menu from the item's checked flag, because the item rather than the
            // view keeps that state across rebinding.
            menuLayout.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);

            // A thumbnail already stored on the item is reused. Otherwise ThumbnailLoadTask loads
            // one and stores it on the item.
            final Drawable drawable = item.getThumbnail();
            if (drawable == null) {
                loadThumbnailAsync();
            } else {
                this.thumbnailView.setImageDrawable(drawable);
            }
            bindThumbnail(context, this.thumbnailFootnoteView, item);
        } catch (Exception ex) {
            com.lenovo.log.Logger.e("ItemView", ex.getMessage());
        }
    }

    /**
     * Hands a ThumbnailLoadTask to TaskExecutor; the task captures the current position when it is
     * created.
     */
    public void loadThumbnailAsync() {
        TaskExecutor.execute(new ThumbnailLoadTask(this));
    }

    /**
     * Observer entry point. It does no view work itself but passes the observable and event to
     * ObservableUpdateTask, whose onFailure calls onElementChanged.
     */
    @Override
    public void update(Observable observable, Object param) {
        final CallbackTask updateTask = new ObservableUpdateTask(this, observable, param);
        TaskExecutor.execute(updateTask);
    }

    /**
     * Hides the bar and replaces the size text with a red message chosen by getErrorStringId.
     */
    private void onError(HistoryItem element) {
        hideProgress();
        fileSizeView.setText(context.getString(getErrorStringId(element.getError())));
        fileSizeView.setTextColor(0xffff0000);
    }

    /**
     * Starts a fresh load. ThumbnailLoadTask keeps the thumbnail already on the item if the new
     * load yields nothing.
     */
    private void onThumbnail(HistoryItem element) {
        loadThumbnailAsync();
    }

    private void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the same 0..1000 scaling as bindItem; example: 512 of 2048 gives 250. A progress of 0
     * with a size of 0 makes the division NaN, which the int cast turns into 0.
     */
    private void onProgress(HistoryItem element) {
        Preconditions.checkNotNull(element);
        Preconditions.checkNotNull(element.getTransfer());

        int progressMax = 1000;
        int progress = (int) (1.0 * element.progress / element.getSize() * progressMax);
        updateProgress(progress);
    }

    /**
     * Progress drawing goes through a FooterLoadTask on TaskExecutor rather than touching the bar
     * directly.
     */
    private void updateProgress(int progress) {
        TaskExecutor.execute(new FooterLoadTask(this, progress));
    }

    /**
     * Marks progress as full so that a later bindItem hides the bar too. It also enables the
     * execute entry without the file-existence check that updateState makes.
     */
    private void onComplete(HistoryItem element) {
        Preconditions.checkNotNull(element);
        Preconditions.checkNotNull(element.getTransfer());

        element.progress = element.getSize();
        hideProgress();

        setExecuteEnabled(true);
    }

    /**
     * getState and setState expose the row position, not a transfer state. ThumbnailLoadTask
     * compares them to detect a row that was rebound.
     */
    @Override
    public int getState() {
        return position;
    }

    @Override
    public void setState(int position) {
        this.position = position;
    }
}
