/*
 * Pulls campaigns, bill messages, priority lists, price promotions and store-status flags from
 * remote REST endpoints into the local GlobalDB and TelviniaDB stores, and pushes visibility
 * download acknowledgements and status messages back. The class extends ContentProvider, but its
 * query and write methods are inert stubs; the working entry point is startSync from
 * GlobalSync.GlobalSyncService, which runs one step per SyncMethods constant in declaration order.
 * Every step reads store id, device id and auth token from PreferenceCache and calls one of the
 * Retrofit interfaces declared at the end of the class. Campaign syncing also deletes and
 * re-downloads image files, using a file-naming scheme shared by downloadResourceFile and
 * deleteAllResourceFile.
 */
package com.telvinia.v2.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbilling.db.BrandDiscountHelper;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.domainsV2.SyncGDBData;
import com.telvinia.snapbilling.utils.ApiHelper;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.db.dao.StatusMessages;
import com.telvinia.snaptoolkit.gdb.dao.BillMessageProducts;
import com.telvinia.snaptoolkit.gdb.dao.BillMessages;
import com.telvinia.snaptoolkit.gdb.dao.Campaigns;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotion;
import com.telvinia.snaptoolkit.gdb.dao.PricePromotionProducts;
import com.telvinia.snaptoolkit.gdb.dao.PriorityList;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Serves as both a stub ContentProvider and a periodic sync step; only instances built with the
 * Context constructor have the context and Retrofit clients that the sync methods need.
 */
public class CampaignSyncService extends ContentProvider implements GlobalSync.GlobalSyncService {

    /**
     * Authority used by getBrandDiscountUri; it repeats the fully qualified class name.
     */
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.telvinia.v2.sync.CampaignSyncService";
    /**
     * Size in bytes of the buffer filled by each read in downloadResourceFile, so a file is copied
     * at most 8192 bytes per loop pass.
     */
    private static final int IMAGE_FILE_BUFFER = 8192;
    private static final String TAG = "[CampaignSyncService]";
    /**
     * Evaluates to 900 and is handed unchanged to the caller of getSyncInterval.
     */
    private static final int CAMPAIGN_SYNC_INTERVAL = 15 * 60;
    private static final String CAMPAIGN_API = "getVisibilities";
    private static final String PRIORITY_LIST_API = "getPriorityList";
    private static final String BILL_MESSAGE_API = "getAds";
    private static final String MAX_ADS_API = "getMaxAds";
    private static final String PAYBACK_STORE_STATUS = "payback-store-status";
    private static final String MELLANIX_STORE_STATUS = "mellanix-store-status";
    private static final String PRICE_PROMOTION_API = "getPricePromotions";
    private static final String VISIBILITY_STATUS_API = "visibility_status";
    private static final String VISIBILITY_DOWNLOAD_ACK_API = "acknowledgeDownload";
    /**
     * Clients for the four base endpoints set up in the Context constructor: campaign and ad data,
     * visibility status, payback status and Mellanix status; each stays null under the no-argument
     * constructor.
     */
    private Retrofit retrofit, retrofitStatus, retrofitPaybackStatus, retrofitMellanixStatus;
    private Context context;

    /**
     * The provider exposes no data: delete and update report zero rows, insert and query return
     * null.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public long getSyncInterval() {
        return CAMPAIGN_SYNC_INTERVAL;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }


    /**
     * Declaration order is execution order: startSync loops over values(), so bill messages run
     * first and the two store-status steps last, and reordering the constants changes the order of
     * the network calls.
     */
    public enum SyncMethods{
        syncBillMessages,
        syncCampaign,
        syncMaxAds,
        syncPricePromotion,
        syncPriorityList,
        syncVisibilityDownloadAck,
        syncVisibilityStatus,
        syncPayBackStatus,
        syncMellanixStatus
    }

    /**
     * Needed for ContentProvider instantiation; leaves context and every Retrofit field unset.
     */
    public CampaignSyncService() {

    }

    /**
     * Walks the campaigns that GlobalDB reports as needing download and tries each one's image and
     * video; a campaign is marked complete only when every resource it actually has succeeds, so
     * one failure leaves it unmarked.
     */
    private void downloadResources(GlobalDB globalDB){
        List<Campaigns> campaigns = globalDB.getCampaignsForDownload();

        if (campaigns != null && campaigns.size() > 0) {

            // download all resources for campaigns
            for (Campaigns campaign : campaigns) {
                boolean isDownloadComplete = true;
                // Evaluation order matters: downloadResourceFile runs only when the image URL is
                // non-null, and a false result clears the completion flag.
                if (campaign.getImage() != null && !downloadResourceFile(campaign, true))
                    isDownloadComplete = false;

                // downloadResourceFile returns true for videos without fetching them, so a video
                // URL never blocks completion on its own.
                if (campaign.getVideo() != null && !downloadResourceFile(campaign, false))
                    isDownloadComplete = false;

                if (isDownloadComplete)
                    globalDB.markDownloadComplete(campaign);
            }
        }
    }

    /**
     * Builds a Uri carrying only the provider authority, with no scheme and no path.
     */
    public static Uri getBrandDiscountUri() {
        return new Uri.Builder().authority(CONTENT_PROVIDER_AUTHORITY).build();
    }

    /**
     * Formats as UTC with a literal trailing Z and millisecond precision; a new formatter is built
     * each call because SimpleDateFormat instances are not thread-safe to share.
     */
    public static String getDateString(Date currentDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(currentDate);
    }

    /**
     * Builds the four Retrofit clients once so every sync step reuses them; the Mellanix client
     * comes from a separate builder in ToolkitV2.
     */
    public CampaignSyncService(Context context) {
        this.context = context;
        retrofit = ToolkitV2.buildRetrofit("https://brands.vendor.example/api/");

        retrofitStatus = ToolkitV2.buildRetrofit("https://api.vendor.example/v2/api/");

        retrofitPaybackStatus = ToolkitV2.buildRetrofit("https://api.vendor.example:8091/v2/pos/payback/");

        retrofitMellanixStatus = ToolkitV2.buildMellanixRetrofit("https://api.vendor.example:8091/");

    }


    /**
     * Fetches coupon codes still pending on the remote side, stores them in TelviniaDB and reports
     * them as Active; client devices return early, so only a device that is not a client does this
     * work.
     */
    private void getNewMellanixCouponCodes(TelviniaDB telviniaDB) {
        if(SnapSharedUtils.isClient(context.getApplicationContext())){
            return;
        }
        LocalSyncAPI mellanixLocalSyncAPI = new LocalSyncAPI("https://api.vendor.example:8091/");
        Log.d("Tag","getNewMellanixCouponCodes  url "+"https://api.vendor.example:8091/");
        try {
            List syncMellanixCouponCodes = mellanixLocalSyncAPI.getPendingMellanixCouponCodeList();
            Log.d("Tag","getNewMellanixCouponCodes  response "+syncMellanixCouponCodes);
            // A null or empty response means nothing to store, and the method ends before
            // conversion.
            if(syncMellanixCouponCodes==null||syncMellanixCouponCodes.size()==0){
                return;
            }
            List<MellanixCouponDetails> mellanixCouponDetailsList = ApiHelper.convertToMellanixCouponDetailsDBObjectList(syncMellanixCouponCodes);
            if (mellanixCouponDetailsList != null && mellanixCouponDetailsList.size() > 0) {
                for (MellanixCouponDetails mellanixCouponDetails : mellanixCouponDetailsList) {
                    if(mellanixCouponDetails!=null){
                       // insertMellanixCouponDetails tells whether the coupon was newly stored; a
                       // new coupon is reported Active straight away.
                       Boolean isNew = telviniaDB.invoiceHelper.insertMellanixCouponDetails(mellanixCouponDetails);
                        if(isNew){
                            ToolsAPI.updateMellanixCouponCodeStatus(telviniaDB, mellanixCouponDetails, "Active");
                        } else {
                            // For a coupon already on record, the status is pushed again only
                            // while the stored copy is still Pending, so coupons already past that
                            // state are left alone.
                            MellanixCouponDetails couponDetails = telviniaDB.invoiceHelper.getMellanixCouponByCouponCode(mellanixCouponDetails.getCouponCode());
                            if(couponDetails != null && couponDetails.getCouponStatus().equalsIgnoreCase("Pending")){
                                ToolsAPI.updateMellanixCouponCodeStatus(telviniaDB, mellanixCouponDetails, "Active");
                            }
                        }
                    }
                }
            }

        } catch (IOException e) {
            Log.d("Tag","getNewMellanixCouponCodes  response "+e);
            e.printStackTrace();
        }
    }


    @Override
    public Long startSync(long referenceVal, long storeId, GlobalDB globalDB, TelviniaDB telviniaDB) {
        try {
            Log.d("TAG", "syncMellanixStatus ---->" + "startSync");
            if (SnapSharedUtils.getStoreStateId(context) == null)
                return null;

            // Fallback lower bound used when GlobalDB has no stored last-updated time, so the
            // first pass asks the server for everything newer than this fixed point.
            Date minDate = ToolkitV2.getDateFromString("2015-01-01T00:00:00.000Z");
            for (SyncMethods method : SyncMethods.values()){
                switch (method){
                    case syncVisibilityDownloadAck:
                        syncVisibilityDownloadAck(globalDB);
                        break;
                    case syncVisibilityStatus:
                        syncVisibilityStatus(telviniaDB);
                        break;
                    case syncPriorityList:
                        // The priority list takes the bill-message last-updated time as its lower
                        // bound; it has no timestamp of its own here.
                        Date billLastMessageUpdatedTime = globalDB.getBillMessageLastUpdatedTime() != null ? new Date(globalDB.getBillMessageLastUpdatedTime()) : minDate;
                        syncPriorityList(billLastMessageUpdatedTime, globalDB);
                        break;
                    case syncCampaign:
                        Date minLastUpdatedTime = globalDB.getCampaignsLastUpdatedTime() != null ? new Date(globalDB.getCampaignsLastUpdatedTime()) : minDate;
                        syncCampaigns(minLastUpdatedTime, globalDB);
                        break;
                    case syncBillMessages:
                        Date minBillMessageDate = globalDB.getBillMessageLastUpdatedTime() != null ? new Date(globalDB.getBillMessageLastUpdatedTime()) : minDate;
                        syncBillMessages(minBillMessageDate, globalDB);
                        break;
                    case syncPricePromotion:
                        Date minPricePromotionDate = globalDB.getPricePromotionLastUpdatedTime() != null ? new Date(globalDB.getPricePromotionLastUpdatedTime()) : minDate;
                        syncPricePromotion(minPricePromotionDate, globalDB, telviniaDB);
                        break;
                    case syncMaxAds:
                        syncMaxAds();
                        break;
                    case syncPayBackStatus:
                        syncPayBackStatus();
                        break;
                    case syncMellanixStatus:
                        // The store-status call runs before the coupon fetch, and both share this
                        // single step.
                        syncMellanixStatus();
                        getNewMellanixCouponCodes(telviniaDB);
                        break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return referenceVal;
    }

    /**
     * Uploads pending status messages and deletes them locally only on a success reply, so on
     * failure or a non-success status they remain in the pending list for a later pass.
     */
    private void syncVisibilityStatus(TelviniaDB telviniaDB) {
        List<StatusMessages> statusDetails = telviniaDB.getPendingStatusMessages();
        if (statusDetails == null || statusDetails.isEmpty())
            return;

        List<LocalSyncData.VisibilityStatusAPI> visibilityStatusList = getVisibilityStatusList(statusDetails);

        try {
            // storeId is sent both as the path segment and as a query parameter, as the
            // VisibilityStatus interface requires.
            VisibilityStatus visibilityStatusAPI = retrofitStatus.create(VisibilityStatus.class);

            Call<LocalSyncData.DefaultAPIResponse> call = visibilityStatusAPI.uploadVisibilityStatus(
                    PreferenceCache.storeId,
                    PreferenceCache.storeId,
                    PreferenceCache.deviceId,
                    PreferenceCache.authToken,
                    visibilityStatusList
            );

            LocalSyncData.DefaultAPIResponse response = call.execute().body();

            if (response != null && response.status.equalsIgnoreCase("success"))
                telviniaDB.deleteStatusMessages(statusDetails);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges downloaded campaigns to the server, each paired with its last-updated time, and
     * marks them sync-complete in GlobalDB only after a success reply.
     */
    private void syncVisibilityDownloadAck(GlobalDB globalDB) {
        List<Campaigns> downloadedCampaignList = globalDB.getDownloadedCampaignList();

        if (downloadedCampaignList == null || downloadedCampaignList.isEmpty())
            return;

        List<LocalSyncData.VisibilityDownloadAck> downloadAckList = new ArrayList<>();

        for (int i = 0; i < downloadedCampaignList.size(); i++) {

            // The last-updated time is looked up per campaign id and formatted with
            // GlobalSync.getDateString before it is sent.
            Date updatedTime = new Date(globalDB.getLastUpdatedTimeByCampaignID(downloadedCampaignList.get(i).getId()));
            downloadAckList.add(
                    new LocalSyncData.VisibilityDownloadAck(
                            Long.valueOf(downloadedCampaignList.get(i).getId()),
                            GlobalSync.getDateString(updatedTime)
                    )
            );
        }

        try {
            VisibilityDownloadAckAPI downloadAckAPI = retrofit.create(VisibilityDownloadAckAPI.class);

            Call<LocalSyncData.DefaultAPIResponse> call = downloadAckAPI.uploadVisibilityDownloadAck(
                    PreferenceCache.storeId,
                    PreferenceCache.deviceId,
                    PreferenceCache.authToken,
                    downloadAckList
            );

            LocalSyncData.DefaultAPIResponse response = call.execute().body();

            if (response != null && response.status.equalsIgnoreCase("success"))
                globalDB.markSyncCompleteForCampaigns(downloadedCampaignList);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps each StatusMessages row to an upload object carrying status, reason and timestamp; a
     * null input yields an empty list, never null.
     */
    private List<LocalSyncData.VisibilityStatusAPI> getVisibilityStatusList(List<StatusMessages> statusDetails) {

        List<LocalSyncData.VisibilityStatusAPI> visibilityStatusResponseList = new ArrayList<>();

        if (statusDetails != null) {
            for (StatusMessages visibilityStatus : statusDetails) {
                LocalSyncData.VisibilityStatusAPI statusAPI = new LocalSyncData.VisibilityStatusAPI(visibilityStatus.getStatus(), visibilityStatus.getReason(), visibilityStatus.getTimestamp());

                visibilityStatusResponseList.add(statusAPI);
            }
        }
        return visibilityStatusResponseList;
    }

    /**
     * Fetches campaigns changed since minUpdateDate, rebuilds each as a Campaigns row, removes
     * disabled ones and inserts the rest, then always runs downloadResources, even when the fetch
     * threw.
     */
    private void syncCampaigns(Date minUpdateDate, GlobalDB globalDB) {
        CampaignAPI campaignAPIService = retrofit.create(CampaignAPI.class);

        Call<List<SyncGDBData.APICampaign>> campaignAPICall = campaignAPIService.getCampaignList(
                GlobalSync.getDateString(minUpdateDate),
                PreferenceCache.storeId,
                PreferenceCache.deviceId,
                PreferenceCache.authToken);

        try {
            List<SyncGDBData.APICampaign> campaignList = campaignAPICall.execute().body();

            List<Campaigns> campaigns = new ArrayList<>();

            if (campaignList != null && !campaignList.isEmpty()) {

                for (SyncGDBData.APICampaign campaign : campaignList) {

                    // Every fetched campaign starts with its download flag cleared, so it counts
                    // as not downloaded until downloadResources marks it.
                    Campaigns newCampaign = new Campaigns();
                    newCampaign.setBrandId(campaign.brand_id);
                    newCampaign.setCreatedAt(campaign.created_at);
                    newCampaign.setUpdatedAt(campaign.updated_at);

                    if (campaign.start_date != null)
                        newCampaign.setStartAt(campaign.start_date);

                    if (campaign.end_date != null)
                        newCampaign.setEndAt(campaign.end_date);

                    newCampaign.setHideBanner(campaign.hide_banner);
                    newCampaign.setId(campaign.visibility_id);
                    newCampaign.setIsDownloadComplete(false);
                    newCampaign.setNSlots(campaign.n_slots);
                    newCampaign.setSlot(campaign.slot);
                    newCampaign.setName(campaign.name != null ? campaign.name : "");
                    newCampaign.setType(campaign.content_position);

                    // Contents are matched case-insensitively by type; if two entries share a
                    // type, the later one overwrites the earlier, and unknown types are ignored.
                    for (SyncGDBData.APICampaign.CampaignContent campaignContent : campaign.contents) {
                        if (campaignContent.content_type.equalsIgnoreCase("video")) {
                            newCampaign.setVideo(campaignContent.content);
                            newCampaign.setVideoSize(campaignContent.content_size);
                        } else if (campaignContent.content_type.equalsIgnoreCase("image")) {
                            newCampaign.setImage(campaignContent.content);
                            newCampaign.setImageSize(campaignContent.content_size);
                        } else if (campaignContent.content_type.equalsIgnoreCase("message")) {
                            newCampaign.setMessage(campaignContent.content);
                        }
                    }
                    // Deleting any existing local files for this campaign's URLs forces a fresh
                    // download, because downloadResourceFile would otherwise treat a same-sized
                    // old file as current.
                    deleteAllResourceFile(newCampaign, true);
                    deleteAllResourceFile(newCampaign, false);

                    // A disabled campaign is removed from GlobalDB and kept out of the insert
                    // batch; its files were already deleted above.
                    if (campaign.disabled){
                        globalDB.deleteCampaignById(campaign.visibility_id);
                        continue;
                    }

                    campaigns.add(newCampaign);
                }

                // Inserts the whole batch at once after the loop; with every campaign disabled the
                // batch is empty.
                globalDB.insertCampaigns(campaigns);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadResources(globalDB);
    }

    /**
     * Reads the max-ads value for this store and saves it through SnapSharedUtils; a null body
     * leaves the stored value unchanged.
     */
    private void syncMaxAds(){

        MaxAdsAPI maxAdsAPI = retrofit.create(MaxAdsAPI.class);

        Call<SyncGDBData.MaxAds> maxAdsCall = maxAdsAPI.getMaxAds(
                String.valueOf(PreferenceCache.storeId),
                PreferenceCache.deviceId,
                PreferenceCache.authToken);

        try {
            SyncGDBData.MaxAds maxAds = maxAdsCall.execute().body();
            if(maxAds != null)
                SnapSharedUtils.storeMaxAds(context, maxAds.max_ads);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the payback endpoint whether this store is disabled and saves that flag; a null body
     * changes nothing.
     */
    private void syncPayBackStatus() {

        PaybackStatusAPI payBackStatusAPI = retrofitPaybackStatus.create(PaybackStatusAPI.class);

        Call<SyncGDBData.PayBackStatus> payBackStatusCall = payBackStatusAPI.getPaybackStatus(
                String.valueOf(PreferenceCache.storeId));


        try {
            SyncGDBData.PayBackStatus payBackStatus = payBackStatusCall.execute().body();
            if(payBackStatus != null)
                SnapSharedUtils.setPayBackStatus(context, payBackStatus.isDisabled);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the Mellanix status list for this store and saves the isDisabled flag of its first
     * entry only; a null or empty list changes nothing.
     */
    private void syncMellanixStatus() {
        Log.d(TAG, "Mellanix Status Sync..");

        MellanixStatusAPI mellanixStatusAPI = retrofitMellanixStatus.create(MellanixStatusAPI.class);

        Call<List<SyncGDBData.MellanixStatus>> mellanixStatusCall = mellanixStatusAPI.getMellanixStatus(
                String.valueOf(PreferenceCache.storeId));

        try {
            List<SyncGDBData.MellanixStatus> mellanixStatus = mellanixStatusCall.execute().body();
            if(mellanixStatus != null && mellanixStatus.size()>0) {
                Log.d(TAG, "syncMellanixStatus ---mellanixStatus->" + mellanixStatus);
                Log.d(TAG, "syncMellanixStatus ---->" + mellanixStatus.get(0).isDisabled);
                SnapSharedUtils.storeMellanixStatus(context, mellanixStatus.get(0).isDisabled);
            }else{
                Log.d(TAG, "Empty Return");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches bill messages changed since minBillMessageDate, rebuilds each message's product
     * links, deletes disabled messages and adds the enabled ones to GlobalDB in one batch.
     */
    private void syncBillMessages(Date minBillMessageDate, GlobalDB globalDB) {
        BillMessageAPI billMessageAPI = retrofit.create(BillMessageAPI.class);

        Call<List<SyncGDBData.BillMessage>> billMessageRespCall = billMessageAPI.getBillMessageList(
                GlobalSync.getDateString(minBillMessageDate),
                String.valueOf(PreferenceCache.storeId),
                PreferenceCache.deviceId,
                PreferenceCache.authToken
        );

        try {
            List<SyncGDBData.BillMessage> billMessageList = billMessageRespCall.execute().body();

            if (billMessageList != null && !billMessageList.isEmpty()) {

                List<BillMessages> billMessages = new ArrayList<>();
                Date maxUpdateTime = minBillMessageDate;

                for (SyncGDBData.BillMessage billMessage : billMessageList) {

                    StringBuilder brandIdsBuilder = new StringBuilder();

                    // maxUpdateTime ends as the latest updated_at seen, starting from the
                    // requested lower bound.
                    if (maxUpdateTime == null || maxUpdateTime.before(billMessage.updated_at))
                        maxUpdateTime = billMessage.updated_at;

                    // Brand ids are joined with commas and no trailing separator; for example [4,
                    // 9, 12] becomes "4,9,12", and a null array becomes an empty string.
                    if (billMessage.brand_id != null)
                        for (int i = 0; i < billMessage.brand_id.length; i++) {
                            if (i != 0)
                                brandIdsBuilder.append(",");

                            brandIdsBuilder.append(billMessage.brand_id[i]);
                        }


                    BillMessages currentBillMessage = new BillMessages(
                            billMessage.message_id,
                            billMessage.message,
                            billMessage.category_id,
                            brandIdsBuilder.toString(),
                            billMessage.start_at,
                            billMessage.end_at,
                            billMessage.is_disabled,
                            billMessage.created_at,
                            billMessage.updated_at,
                            billMessage.is_InAllBills,
                            billMessage.sourceBrandId
                    );

                    // Existing product links are cleared for every message, enabled or not, so the
                    // list built below fully replaces them rather than adding to them.
                    requireProductsDeletionFor(globalDB, billMessage.message_id);


                    List<BillMessageProducts> products = new ArrayList<>();

                    /*
                     *
                     * Adding Products List
                     *
                     * */

                    if (billMessage.product_code != null && billMessage.product_code.length > 0) {
                        for (int i = 0; i < billMessage.product_code.length; i++) {
                            BillMessageProducts billMessageProduct = new BillMessageProducts(
                                    null,
                                    Long.valueOf(billMessage.message_id),
                                    billMessage.product_code[i]
                            );

                            products.add(billMessageProduct);
                        }
                    }

                    /*
                     *
                     * Adding or deleting  only Enabled records
                     *
                     * */
                    if (billMessage.is_disabled) {
                        deleteMessage(globalDB, billMessage.message_id);
                    } else {
                        // Products are stored only for enabled messages; an enabled message with
                        // no product codes keeps no product links after the deletion above.
                        if (products.size() > 0)
                            globalDB.insertOrReplaceBillMessageProducts(products);
                        billMessages.add(currentBillMessage);
                    }
                }

                // Called even when every message was disabled, in which case the batch is empty.
                globalDB.syncAddBillMessages(billMessages);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteMessage(GlobalDB globalDB, long messageId) {
        globalDB.deleteMessage(messageId);
    }

    /**
     * Removes all product links of one message ahead of rebuilding them.
     */
    private void requireProductsDeletionFor(GlobalDB globalDB, long messageId) {
        globalDB.deleteAllProductsForMessage(messageId);
    }


    /**
     * Fetches price promotions changed since minUpdateDate, rebuilds each promotion's product rows
     * with a computed units-sold limit, deletes disabled promotions and stores the enabled ones,
     * then notifies observers of the price-promotion content URI.
     */
    private void syncPricePromotion(Date minUpdateDate, GlobalDB globalDB, TelviniaDB telviniaDB) {
        PricePromotionAPI pricePromotionAPI = retrofit.create(PricePromotionAPI.class);

        Call<List<SyncGDBData.PricePromotionData>> promotionRespCall = pricePromotionAPI.getPricePromotions(
                CampaignSyncService.getDateString(minUpdateDate),
                String.valueOf(PreferenceCache.storeId),
                PreferenceCache.deviceId,
                PreferenceCache.authToken
        );

        try {
            List<SyncGDBData.PricePromotionData> promotionList = promotionRespCall.execute().body();

            if (promotionList != null && !promotionList.isEmpty()) {

                List<PricePromotion> pricePromotions = new ArrayList<>();
                Date maxUpdateTime = minUpdateDate;

                for (SyncGDBData.PricePromotionData promotionData : promotionList) {

                    if (maxUpdateTime == null || maxUpdateTime.before(promotionData.updated_at)){
                        maxUpdateTime = promotionData.updated_at;
                    }


                    // The seventh argument is the negation of enabled, so an enabled promotion is
                    // stored with that flag false; null title and description become empty
                    // strings.
                    PricePromotion pricePromotion = new PricePromotion(
                            promotionData.promotion_id,
                            promotionData.brand_id,
                            promotionData.title != null? promotionData.title :"",
                            promotionData.description != null? promotionData.description :"",
                            promotionData.start_date,
                            promotionData.end_date,
                            !promotionData.enabled,
                            promotionData.created_at,
                            promotionData.updated_at
                    );

                    // Old product rows are deleted before the new ones are built, so each synced
                    // promotion keeps only the products in this response.
                    globalDB.deletePricePromotionProducts(promotionData.promotion_id);
                    List<PricePromotionProducts> products = new ArrayList<>();
                    for (SyncGDBData.PricePromotionData.Products product : promotionData.products) {

                        PricePromotionProducts promotionProduct = new PricePromotionProducts(
                                null,
                                promotionData.promotion_id,
                                product.product_code,
                                product.reduction_amount,
                                product.max_units,
                                product.units_based_on_sales,
                                Integer.valueOf(getUnitsSoldCalculation(product.product_code, globalDB, telviniaDB, product.units_based_on_sales, product.max_units))
                        );
                        products.add(promotionProduct);
                    }

                    if (!promotionData.enabled) {
                        deletePromotion(globalDB, promotionData.promotion_id);
                    } else {
                        globalDB.insertOrReplacePricePromotionProducts(products);
                        pricePromotions.add(pricePromotion);

                    }

                }

                globalDB.insertOrReplacePricePromotions(pricePromotions);

                // Observers are notified only while a BrandDiscountHelper instance exists; the
                // notification goes through the application context's ContentResolver.
                if (BrandDiscountHelper.getInstance() != null)
                    context.getApplicationContext().getContentResolver().notifyChange(Uri.parse("content://com.telvinia.snapbillingv2/price_promotion"), null);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges per-brand priorities: brands with no local entry are collected and inserted together
     * at the end, while brands already present get their first entry's priority updated in place
     * when it differs.
     */
    private void syncPriorityList(Date minBillMessageDate, GlobalDB globalDB) {
        PriorityListAPI priorityListAPI = retrofit.create(PriorityListAPI.class);

        Call<List<SyncGDBData.PriorityList>> priorityListRespCall = priorityListAPI.getPriorityList(
                GlobalSync.getDateString(minBillMessageDate),
                String.valueOf(PreferenceCache.storeId),
                PreferenceCache.deviceId,
                PreferenceCache.authToken
        );

        try {
            List<SyncGDBData.PriorityList> priorityLists = priorityListRespCall.execute().body();

            if (priorityLists != null && !priorityLists.isEmpty()) {
                Date maxUpdateTime = minBillMessageDate;
                List<PriorityList> priorityList = new ArrayList<>();

                for (SyncGDBData.PriorityList priority : priorityLists) {

                    if (maxUpdateTime == null || maxUpdateTime.before(priority.updatedDate))
                        maxUpdateTime = priority.updatedDate;

                    List<PriorityList> priorityListList = globalDB.getPriorityList(priority.brand_id);
                    if (priorityListList == null || priorityListList.isEmpty()) {
                        priorityList.add(new PriorityList(priority.brand_id, priority.priority, priority.createdDate, priority.updatedDate));
                    } else {
                        // Only the first local entry for a brand is compared and updated; any
                        // further entries for that brand are left unchanged.
                        if (!priorityListList.isEmpty() && priorityListList.get(0).getPriority() != priority.priority) {
                            priorityListList.get(0).setPriority(priority.priority);
                            globalDB.updatePriorityList(priorityListList.get(0));
                        }
                    }
                }
                globalDB.syncAddBillMessagesPriorityList(priorityList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes both the promotion row and its product rows, so a disabled promotion leaves nothing
     * behind.
     */
    private void deletePromotion(GlobalDB globalDB, long promotion_id) {
        globalDB.deletePricePromotion(promotion_id);
        globalDB.deletePricePromotionProducts(promotion_id);
    }

    /**
     * Builds the query string appended after "?" to resource download URLs; the values are
     * concatenated as they are, without URL encoding.
     */
    public String getAuthDetails() {
        return "store_id=" + PreferenceCache.storeId
                + "&device_id=" + PreferenceCache.deviceId
                + "&access_token=" + PreferenceCache.authToken;
    }

    /**
     * Length in months of the sales window read by getUnitsSoldCalculation.
     */
    private static final int CACHE_DURATION = 3;

    /**
     * Returns the promotion unit limit: when unitsBasedOnSales is set, it is that percentage of
     * the quantity sold over the last CACHE_DURATION months, capped at maxUnits; otherwise
     * maxUnits, or 0 when both are null.
     */
    public int getUnitsSoldCalculation(long productCode, GlobalDB globalDB, TelviniaDB telviniaDB, Integer unitsBasedOnSales, Integer maxUnits) {

        if (unitsBasedOnSales != null) {
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, -1 * CACHE_DURATION);
            Date startDate = calendar.getTime();

            // Sales are summed across every product code that ProductsHelper.BrandDiscountHelper
            // groups with productCode, counting only sales after startDate.
            List<Items> items = telviniaDB.invoiceHelper.getProductSales(ProductsHelper.BrandDiscountHelper.getListOfProductCodes(productCode, globalDB), startDate);

            int sales = 0;
            if (items != null && !items.isEmpty()) {
                for (Items item : items) {
                    sales += item.getQuantity();
                }
            }
            // Integer division truncates; for example 250 units sold at 10 percent gives 2500 /
            // 100 = 25, and with maxUnits 20 the result is 20.
            int unitsSoldPercentage = (sales * unitsBasedOnSales) / 100;
            if (maxUnits != null && maxUnits < unitsSoldPercentage) {
                return maxUnits;
            } else {
                return unitsSoldPercentage;
            }
        }
        else{
            if (maxUnits != null)
            {
                return maxUnits;
            }
            else
                return 0;
        }
    }

    /**
     * Downloads a campaign image into CAMPAIGN_FILES_PATH, resuming a partial file with an HTTP
     * Range request; it returns true when the file is already complete or the copy finishes, and
     * false on a missing extension or any exception.
     */
    public boolean downloadResourceFile(Campaigns campaign, boolean isImage) {

        // Video downloads are not performed: any call with isImage false returns true at once.
        if (!isImage)
            return true;

        try {
            long urlSize = isImage ? campaign.getImageSize() : campaign.getVideoSize();

            String urlString = isImage ? campaign.getImage() : campaign.getVideo();

            if (urlString == null)
                return true;

            String fileExtension;
            // Without an extension there is no file name to write to, so the download is reported
            // as failed.
            if ((fileExtension = SnapBillingUtilsV2.getFileExtensionFromURL(urlString)) == null)
                return false;

            File directory = new File(ToolkitV2.CAMPAIGN_FILES_PATH);

            if (!directory.exists())
                directory.mkdirs();

            // The name is the prefix plus the campaign id plus the URL's extension;
            // deleteAllResourceFile builds the same name, so both must stay in step.
            File outputFile = new File(directory, (isImage ? "campaign" : "video") + campaign.getId() + fileExtension);

            // resume from the end of a partially downloaded file
            long downloadedFileSize = 0L;

            // The expected size decides reuse: for an expected 5000 bytes, a 5000-byte file is
            // kept as finished, a 6000-byte file is deleted and fetched from zero, and a 2000-byte
            // file resumes at byte 2000.
            if (outputFile.exists()) {
                if (outputFile.length() == urlSize)
                    return true;
                else if (outputFile.length() > urlSize)
                    outputFile.delete();
                else
                    downloadedFileSize = outputFile.length();
            }

            // Credentials travel as query parameters appended to the resource URL.
            URL url = new URL(urlString + "?" + getAuthDetails());

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are two minutes, so a stalled connection or read throws and the method
            // returns false.
            connection.setConnectTimeout(2 * 60 * 1000);
            connection.setReadTimeout(2 * 60 * 1000);
            connection.setInstanceFollowRedirects(true);

            if (downloadedFileSize > 0) {
                // The request asks only for bytes from the current file length onward, and the
                // append-mode stream below writes them after the existing bytes.
                connection.setRequestProperty("Range", "bytes="+downloadedFileSize+"-");
            }

            InputStream inputStream = connection.getInputStream();
            FileOutputStream fileOutputStream = null;
            try {
                // Append mode also creates a new file when none exists, covering the fresh and
                // deleted cases.
                fileOutputStream = new FileOutputStream(outputFile, true);

                byte[] imageFileBuffer = new byte[IMAGE_FILE_BUFFER];

                int bytesRead;

                while ((bytesRead = inputStream.read(imageFileBuffer)) != -1) {
                    fileOutputStream.write(imageFileBuffer, 0, bytesRead);
                }

                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            finally {
                // Nested finally blocks ensure the output stream is closed even when closing the
                // input stream throws.
                try {
                    inputStream.close();
                } finally {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the local file for a campaign's image or video, named as in downloadResourceFile; it
     * does nothing when the URL is null, has no extension, or the file is absent.
     */
    public void deleteAllResourceFile(Campaigns campaign, boolean isImage) {
        String urlString = isImage ? campaign.getImage() : campaign.getVideo();

        if (urlString == null)
            return;

        String fileExtension = SnapBillingUtilsV2.getFileExtensionFromURL(urlString);

        if (fileExtension == null)
            return;

        File directory = new File(ToolkitV2.CAMPAIGN_FILES_PATH);
        File file = new File(directory, (isImage ? "campaign" : "video") + campaign.getId() + fileExtension);

        if (file.exists())
            file.delete();
    }


    /**
     * Retrofit GET for campaigns changed since the timestamp; unlike the other getters it takes
     * store_id as a long.
     */
    public interface CampaignAPI {
        @GET(CAMPAIGN_API)
        Call<List<SyncGDBData.APICampaign>> getCampaignList(
                @Query("timestamp") String minUpdateDate,
                @Query("store_id") long storeId,
                @Query("device_id") String deviceId,
                @Query("access_token") String authToken
        );
    }

    /**
     * Retrofit GET for bill messages changed since the timestamp.
     */
    public interface BillMessageAPI {
        @GET(BILL_MESSAGE_API)
        Call<List<SyncGDBData.BillMessage>> getBillMessageList(
                @Query("timestamp") String minUpdateDate,
                @Query("store_id") String storeId,
                @Query("device_id") String deviceId,
                @Query("access_token") String authToken
        );
    }

    /**
     * Retrofit GET for brand priorities changed since the timestamp.
     */
    public interface PriorityListAPI {
        @GET(PRIORITY_LIST_API)
        Call<List<SyncGDBData.PriorityList>> getPriorityList(
                @Query("timestamp") String minUpdateDate,
                @Query("store_id") String storeId,
                @Query("device_id") String deviceId,
                @Query("access_token") String authToken
        );
    }

    /**
     * Retrofit GET returning the single max-ads value for the store.
     */
    public interface MaxAdsAPI {
        @GET(MAX_ADS_API)
        Call<SyncGDBData.MaxAds> getMaxAds(
                @Query("store_id") String storeId,
                @Query("device_id") String deviceId,
                @Query("access_token") String authToken
        );
    }

    /**
     * Retrofit GET on the payback client; it sends only the store id, with no device id or token.
     */
    public interface PaybackStatusAPI {
        @GET(PAYBACK_STORE_STATUS)
        Call<SyncGDBData.PayBackStatus> getPaybackStatus(
                @Query("store_id") String storeId
        );
    }

    /**
     * Retrofit GET on the Mellanix client, returning a list of which only the first entry is read.
     */
    public interface MellanixStatusAPI {
        @GET(MELLANIX_STORE_STATUS)
        Call<List<SyncGDBData.MellanixStatus>> getMellanixStatus(
                @Query("store_id") String storeId
        );
    }

    /**
     * Retrofit GET for price promotions changed since the timestamp.
     */
    public interface PricePromotionAPI {
        @GET(PRICE_PROMOTION_API)
        Call<List<SyncGDBData.PricePromotionData>> getPricePromotions(
                @Query("timestamp") String minUpdateDate,
                @Query("store_id") String storeId,
                @Query("device_id") String deviceId,
                @Query("access_token") String authToken
        );
    }

    /**
     * Retrofit POST whose path begins with the store id, which is also repeated as the store_id
     * query parameter, with the status list as the body.
     */
    public interface VisibilityStatus {
        @POST("{storeId}/" + VISIBILITY_STATUS_API)
        Call<LocalSyncData.DefaultAPIResponse> uploadVisibilityStatus(
                @Path("storeId") long storeId,
                @Query("store_id") long storeIdQuery,
                @Query("device_id") String deviceId,
                @Query("access_token") String accessToken,
                @Body List<LocalSyncData.VisibilityStatusAPI> visibilityStatusList);
    }

    /**
     * Retrofit POST that sends the download acknowledgements as the request body.
     */
    public interface VisibilityDownloadAckAPI {
        @POST(VISIBILITY_DOWNLOAD_ACK_API)
        Call<LocalSyncData.DefaultAPIResponse> uploadVisibilityDownloadAck(
                @Query("store_id") long storeId,
                @Query("device_id") String deviceId,
                @Query("access_token") String accessToken,
                @Body List<LocalSyncData.VisibilityDownloadAck> downloadAck
        );
    }
}
