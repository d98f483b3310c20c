/*
 * Queues uploads of operations that carry media through PostMediaService, then carries each one
 * out against the server API. Request methods such as contactCreate or checkinCreate pack their
 * arguments into a Bundle under fixed keys and start the service. upload later reads the same keys
 * back, turns the first media item into a FizFile, builds the matching API call and hands it to
 * executeWithGenericCallback. That method waits for the outcome, records success or failure on the
 * UploadInfoImpl, refreshes cached data and deletes the local media files. The shared instance
 * also holds the latest UploadStatus and tells registered listeners about changes on the UI
 * thread.
 */
package com.draladex.backgroundupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draladex.DralaDexApplication;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.postmedia.MediaUploadListener;
import com.draladex.app.postmedia.PostMediaService;
import com.draladex.app.postmedia.PostMediaService.Operation;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backgroundupload.UploadInfo.FailReason;
import com.draladex.backgroundupload.UploadInfo.UploadType;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.CollectionUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.io.CountingInputStream;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IContactApiFutured;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class BackgroundUploadHelper {

    /**
     * Created eagerly when the class loads. Building it reads the application object into
     * mContext, so the application must already exist by then.
     */
    private static final BackgroundUploadHelper INSTANCE = new BackgroundUploadHelper();

    public static BackgroundUploadHelper get() {
        return INSTANCE;
    }

    /**
     * The application context, not an activity's, is used to start the service, request calendar
     * sync and send reload broadcasts.
     */
    private final Context mContext = DralaDexApplication.getApplication();

    /**
     * Being a set, a listener added twice is registered once. setCurrentUploadStatus iterates it
     * on the UI thread.
     */
    private final HashSet<MediaUploadListener> mMediaUploadListenerSet = new HashSet<MediaUploadListener>(1);

    /**
     * Holds the last value passed to setCurrentUploadStatus and stays null until the first call.
     */
    private UploadStatus mCurrentUploadStatus;

    private BackgroundUploadHelper() {
        super();
    }

    /**
     * Create an UploadInfo
     * 
     * @param mediaList
     * @param uniqueId
     */
    public UploadInfo createUploadInfo(final List<Media> mediaList, final int uniqueId) {
        // More than one item is classed by content. [IMAGE, GIF] gives MULTIPLE_PHOTO, while
        // [IMAGE, VIDEO] gives MULTIPLE because the loop stops at the first item that is not an
        // image or GIF. An empty list falls to the else branch, where get(0) throws
        // IndexOutOfBoundsException.
        if (mediaList.size() > 1) {
            // determine which type of upload
            // all photos?
            boolean onlyImage = true;
            for (Media media : mediaList) {
                if (!(media.getType() == MediaType.IMAGE || media.getType() == MediaType.GIF)) {
                    onlyImage = false;
                    break;
                }
            }
            UploadInfoImpl ret;
            if (onlyImage) {
                ret = new UploadInfoImpl(UploadType.MULTIPLE_PHOTO, mediaList, uniqueId);
            } else {
                ret = new UploadInfoImpl(UploadType.MULTIPLE, mediaList, uniqueId);
            }
            return ret;
        } else {
            // single
            Media first = mediaList.get(0);
            // Any single item that is not a video becomes SINGLE_PHOTO, whether it is a GIF, an
            // image or any other type.
            if (first.getType() == MediaType.VIDEO) {
                return new UploadInfoImpl(UploadType.SINGLE_VIDEO, mediaList, uniqueId);
            } else {
                // image and gif are the same
                return new UploadInfoImpl(UploadType.SINGLE_PHOTO, mediaList, uniqueId);
            }
        }
    }

    /**
     * This does the real work
     * 
     * @param uploadInfo
     */
    public void upload(final UploadInfo uploadInfo) {
        // Only UploadInfoImpl is accepted; any other implementation throws ClassCastException.
        // Only the first media item is sent by this method.
        final UploadInfoImpl uploadInfoImpl = (UploadInfoImpl) uploadInfo;

        // The keys read in each case below match those written by the request methods at the end
        // of this class, for example "contact" by contactCreate and "text" by checkinCreate.
        final Bundle parameters = uploadInfoImpl.getParameters();
        final Media media = uploadInfo.getMediaList().get(0);

        // Progress is attached before the file is built, because the counting stream made in
        // getFizFile reports into this same object while the request body is read.
        final ProgressInfoImpl progressInfoImpl = new ProgressInfoImpl(1, 10);
        uploadInfoImpl.setProgressInfo(progressInfoImpl);

        FizFile fizFile = getFizFile(media, uploadInfoImpl, progressInfoImpl);

        // On this path getFizFile has already set FAIL with reason UNKNOWN, so no request is made.
        if (fizFile == null) {
            // error already logged
            return;
        }

        FizFile[] files = { fizFile };

        // UPLOADING is set only once the file exists. A failure before this point leaves the
        // status getFizFile set.
        uploadInfoImpl.setStatus(UploadInfo.Status.UPLOADING);

        // Switching on a null operation throws NullPointerException. An operation with no case
        // here goes to default.
        final PostMediaService.Operation operation = (Operation) parameters
                .getSerializable(PostMediaService.EXTRA_OPERATION);

        // here will switch on the Operation and do the real thing!
        switch (operation) {
        case CHECKIN_CREATE: {
            String comment = parameters.getString("text");
            MetaId placeId = (MetaId) parameters.getSerializable("placeId");
            String address = parameters.getString("address");
            // Bundle.getInt returns the default -1 when the key is absent. checkinCreate leaves
            // both keys absent unless both coordinates were given. The -1 is turned back into
            // null, so a stored value of exactly -1 also reads back as null.
            Integer latE6 = parameters.getInt("latE6", -1);
            latE6 = latE6 == -1 ? null : latE6;
            Integer lonE6 = parameters.getInt("lonE6", -1);
            lonE6 = lonE6 == -1 ? null : lonE6;

            final IApiClientRequest request = ApiClientRequestFactory.newRequest();
            // Without a place id, the check-in is published by address and coordinates. With one,
            // it is published as a move into that place, and the address and coordinates are not
            // sent.
            if (placeId == null) {
                request.getStub(ILocationApiFutured.class).publishAddressLocation(comment, address, latE6, lonE6, true, files);
            } else {
                request.getStub(ILocationApiFutured.class).publishPlaceLocation(comment, placeId,
                        LocationMoveTypeEnum.IN, files);
            }
            executeWithGenericCallback(request, uploadInfoImpl, operation, true);
            break;
        }
        case EVENT_CREATE:
        case EVENT_UPDATE: {
            MetaId metaId = (MetaId) parameters.getSerializable("eventId");
            RecurrencyActionOptionEnum recurrencyActionOptionEnum = (RecurrencyActionOptionEnum) parameters
                    .getSerializable("eventOccurenceOption");
            EventInputBean eventInputBean = (EventInputBean) parameters
                    .getSerializable("eventToUpload");

            // set pic here only!
            EventInputBean eventCopy = new EventInputBean(eventInputBean);
            eventCopy.setPicture(files);

            final IApiClientRequest request = ApiClientRequestFactory.newRequest();

            // A null eventId means create. eventCreateOrUpdate chose EVENT_CREATE on the same null
            // test, so the operation and this branch agree.
            if (metaId == null) {
                // create
                request.getStub(IEventApiFutured.class).create(eventCopy);
            } else {
                // update
                eventCopy.setMetaId(metaId);
                // An update carries the meta id on the bean, plus the recurrence option read from
                // "eventOccurenceOption", which is null if the caller passed none.
                request.getStub(IEventApiFutured.class).update(recurrencyActionOptionEnum, eventCopy);
            }
            executeWithGenericCallback(request, uploadInfoImpl, operation, true);
            break;
        }
        case MEMBER_UPDATE: {
            // Bundle.getLong gives 0 when the key is absent; profileUpdate always writes it.
            Long accountId = ((Long) parameters.getLong("accountId"));

            FamilyRoleTypeEnum memberRole = (FamilyRoleTypeEnum) parameters
                    .getSerializable("role");
            String memberCustomRole = parameters.getString("customFamilyRole");

            String mobile = parameters.getString("mobile");
            String email = parameters.getString("email");
            Date birthdate = (Date) parameters.getSerializable("birthday");
            String memberCustomName = parameters.getString("customFirstName");

            final IApiClientRequest request = ApiClientRequestFactory.newRequest();
            // Only the role, custom role, mobile, email, birthdate, custom first name and the
            // single FizFile are passed. Every other argument is null.
            request.getStub(IAccountApiFutured.class).setProfile(accountId, null, null, null, memberRole,
                    memberCustomRole, mobile, email, birthdate, null, null, null, null, null, null, null,
                    memberCustomName, fizFile);
            executeWithGenericCallback(request, uploadInfoImpl, operation, true);
            break;
        }
        case MESSAGE_SEND: {
            MetaId threadMetaId = (MetaId) parameters.getSerializable("threadMetaId");
            String comment = parameters.getString("comment");
            long[] to = parameters.getLongArray("to");

            final IApiClientRequest request = ApiClientRequestFactory.newRequest();
            // The recipients arrive as a primitive long array, because messageSend unwrapped its
            // Long[]. CollectionUtil.wrap converts them back for the API call.
            request.getStub(IIMApiFutured.class).send(threadMetaId, CollectionUtil.wrap(to), comment, fizFile,
                    IMMessageTypeEnum.Text, null, null);
            executeWithGenericCallback(request, uploadInfoImpl, operation, true);
            break;
        }
        case CONTACT_CREATE: {
            IContact contact = (IContact) parameters.getSerializable("contact");
            Collection<? extends IAddress> addresses = contact.getAddresses();
            List<String> addressList = new ArrayList<String>(addresses.size());
            List<PlaceTypeEnum> placeType = new ArrayList<PlaceTypeEnum>(addresses.size());
            // Each address adds its formatted geocoded address and an UNKNOWN place type at the
            // same index, so the two lists stay equal in length and order. A contact with no
            // addresses sends two empty lists.
            for (IAddress address : addresses) {
                addressList.add(address.getGeocodedAddress().getFormattedAddress());
                placeType.add(PlaceTypeEnum.UNKNOWN);
            }
            final Collection<? extends IDevice> devices = contact.getDevices();

            IDevice[] deviceA = devices.toArray(new IDevice[devices.size()]);
            final IApiClientRequest request = ApiClientRequestFactory.newRequest();

            request.getStub(IContactApiFutured.class).create2(contact.getFirstName(), contact.getLastName(),
                    contact.getFunction(), contact.getGender(), contact.getBirthDate(), contact.getNote(), files,
                    deviceA, addressList, placeType);

            executeWithGenericCallback(request, uploadInfoImpl, operation, true);
            break;
        }
        case CONTACT_UPDATE: {
            IContact contact = (IContact) parameters.getSerializable("contact");
            final IApiClientRequest request = ApiClientRequestFactory.newRequest();
            // An update sends the whole deserialized contact together with the file array.
            request.getStub(IContactApiFutured.class).update(contact, files);

            executeWithGenericCallback(request, uploadInfoImpl, operation, true);
            break;
        }
        default:
            // Marks the upload FAIL with UNKNOWN without sending any request.
            Log.e("Could not upload, unknown operation " + operation);
            uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
            uploadInfoImpl.setFailReason(FailReason.UNKNOWN);
            // unknown
        }

    }

    /**
     * Starts the request, registers a callback for its outcome, then waits on the future. The
     * calling thread therefore returns only after the request has ended, and the local files are
     * cleaned after that. When lastStep is true, a successful result triggers cache refreshes and
     * sets SUCCESS. When it is false, a result changes nothing here.
     */
    private void executeWithGenericCallback(final IApiClientRequest apiClientRequest,
            final UploadInfoImpl uploadInfoImpl, final Operation operation, final boolean lastStep) {
        // execute!
        IListenableFuture<Reader> future;
        try {
            // A codec failure here happens while preparing, before anything is sent. The method
            // returns at once, ahead of the cleanup loop.
            future = apiClientRequest.doRequestAsync();
        } catch (FizApiCodecException e) { // error during prepare
            Log.e(e, "Could not upload");
            uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
            uploadInfoImpl.setFailReason(FailReason.UNKNOWN);
            return;
        }
        uploadInfoImpl.setResult(future);

        // do it asynchronously
        future.addCallback(new IFutureCallback<Reader>() {

            @Override
            public void onResult(final Reader data) {
                // update main data so that items are automatically added
                if (lastStep) {
                    // The refreshes run before SUCCESS is set. Each refresh method catches and
                    // logs its own failure, so a failed refresh never stops the status from
                    // reaching SUCCESS.
                    switch (operation) {
                    case EVENT_CREATE:
                    case EVENT_UPDATE:
                        // also refresh calendar
                        SyncAdapter.requestCalendarSync(mContext, true);
                        refreshWall();
                        refreshEventsForPlaces();
                        refreshMedia();
                        break;
                    case CHECKIN_CREATE:
                    case MEDIA_PUBLISH_MULTIPLE:
                        refreshWall();
                        refreshMedia();
                        break;
                    case MESSAGE_SEND:
                        refreshConversations();
                        break;
                    case MEMBER_UPDATE:
                        refreshFamilyAndProfiles();
                        break;
                    default:
                        break;
                    }
                    uploadInfoImpl.setStatus(UploadInfo.Status.SUCCESS);
                    // send a broadcast so that all views can refresh on NETWORK policy
                    DataActivity.sendReloadBroadcast(mContext, CacheControl.NETWORK);

                }
            }

            @Override
            public void onException(final Exception e) {
                Log.e(e, "Could not upload in callback");
                uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
                // QUOTA is chosen when ExceptionUtil.hasCause finds FizMediaQuotaExceededException
                // for e. Any other failure is UNKNOWN.
                if (ExceptionUtil.hasCause(e, FizMediaQuotaExceededException.class)) {
                    uploadInfoImpl.setFailReason(FailReason.QUOTA);
                } else {
                    uploadInfoImpl.setFailReason(FailReason.UNKNOWN);
                }
            }
        });

        // get back result
        try {
            // Waits for the request's outcome. The returned Reader is unused because results are
            // handled in the callback, and any Throwable is caught below.
            @SuppressWarnings("unused")
            Reader result = future.getWithRuntimeException();
        } catch (Throwable e) {
            // A failure can be recorded both here and in the callback. Both paths set FAIL and
            // choose QUOTA or UNKNOWN by the same test, so the final values agree.
            Log.e(e, "Could not upload direct");
            uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
            if (ExceptionUtil.hasCause(e, FizMediaQuotaExceededException.class)) {
                uploadInfoImpl.setFailReason(FailReason.QUOTA);
            } else {
                uploadInfoImpl.setFailReason(FailReason.UNKNOWN);
            }
        }

        // cleans up local files
        for (Media media : uploadInfoImpl.getMediaList()) {
            media.cleanup();
        }

        Log.d("upload finished, uploadInfoImpl=" + uploadInfoImpl);
    }

    /**
     * Builds the request body for one media item. External media is referenced by URL; local media
     * is read from a temp file through a stream that reports progress. On failure it sets FAIL
     * with UNKNOWN and returns null, which upload checks before going on.
     */
    private FizFile getFizFile(final Media media, final UploadInfoImpl uploadInfoImpl,
            final ProgressInfoImpl progressInfoImpl) {
        FizFile fizFile;
        if (media.isExternalMedia()) {
            // External media has no local stream to count, so progress is set straight to 50
            // percent.
            progressInfoImpl.setProgressPercent(50);
            try {
                // MalformedURLException is a subclass of IOException, so a URI that is not a valid
                // URL lands in the catch below.
                fizFile = new FizFile(new URL(media.getUri().toString()), media.getMimetype());
            } catch (IOException e1) {
                Log.w(e1, "getFizFile Could not construct a FizFile");
                uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
                uploadInfoImpl.setFailReason(FailReason.UNKNOWN);
                return null;
            }
            return fizFile;
        } else {
            // The length is taken once, before any reading, and is the divisor for every progress
            // update.
            File file = media.getLocalTempFileOrLoad();
            final long length = file.length();
            Log.d("getFizFile length=%s", length);

            CountingInputStream countingInputStream;
            try {
                countingInputStream = new CountingInputStream(new FileInputStream(file)) {

                    @Override
                    public void onRead(final int read) {
                        // addTotalUploaded receives the size of each single read, while the
                        // percent uses the stream's running count.
                        progressInfoImpl.addTotalUploaded(read);
                        // calculate percent
                        int progressPercent = (int) (getCount() * 100 / length);
                        progressInfoImpl.setProgressPercent(progressPercent);
                    }

                };

            } catch (FileNotFoundException e) {
                Log.e(e, "Could not upload file");
                uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
                uploadInfoImpl.setFailReason(FailReason.UNKNOWN);
                return null;
            }

            // A final reference so the anonymous supplier below can use the stream.
            final CountingInputStream countingInputStream2 = countingInputStream;

            // Every openStream call hands back the one stream opened above. Reading the file
            // through it is what moves the progress.
            return new FizFile(file, media.getName(), media.getMimetype(), new FizFile.FizFileInputSupplier() {

                @Override
                public InputStream openStream() throws IOException {
                    return countingInputStream2;
                }
            });
        }
    }

    /**
     * Each refresh method queues one or more network-policy cache reads on a new CacheRequest,
     * then runs them with doItAndGet. Failures are logged as warnings and not rethrown.
     */
    private void refreshWall() {
        CacheRequest cacheServiceRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // refresh data!
        DataAccessFactory.getDataAccess().getWallMessageList(cacheServiceRequest, CacheControl.NETWORK,
                MultiFamilyManager.get().getFamilyScope(), null);
        try {
            cacheServiceRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "upload Could not refresh the wall");
        }
    }
    
    private void refreshEventsForPlaces() {
        CacheRequest cacheServiceRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess();
        try {
            cacheServiceRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "upload Could not refresh events for place");
        }
    }

    private void refreshMedia() {
        CacheRequest cacheServiceRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // refresh data!
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // Both media reads are queued on the same request and run together by a single doItAndGet.
        dataAccess.getMediaFilterFrontImageList(cacheServiceRequest, CacheControl.NETWORK);
        dataAccess.getMediaList(cacheServiceRequest, CacheControl.NETWORK, null, false, null);
        try {
            cacheServiceRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "upload Could not refresh the album list");
        }
    }

    private void refreshFamilyAndProfiles() {
        CacheRequest cacheServiceRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // refresh data!
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The family list and profile map go on one request, so a single doItAndGet fetches both.
        dataAccess.getExtendedFamilyList(cacheServiceRequest, CacheControl.NETWORK);
        dataAccess.getProfileMap(cacheServiceRequest, CacheControl.NETWORK);
        try {
            cacheServiceRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "upload Could not refresh the album list");
        }
    }

    private void refreshConversations() {
        CacheRequest cacheServiceRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().getIMThreadsAndMessages(cacheServiceRequest, CacheControl.NETWORK);
        try {
            cacheServiceRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "upload Could not refresh the conversations list");
        }
    }

    /**
     * Packs the operation, parameters and media into an Intent for PostMediaService. The media
     * varargs are copied into an ArrayList so they travel as one extra; a single media argument
     * gives a one-item list.
     */
    private void startService(final Context context, final Operation operation, final Bundle parameters, final Media... media) {
        Intent intent = new Intent(PostMediaService.ACTION_POST);
        intent.setClass(context, PostMediaService.class);
        intent.putExtra(PostMediaService.EXTRA_OPERATION, operation);
        intent.putExtra(PostMediaService.EXTRA_PARAMETERS, parameters);
        ArrayList<Media> mediaList = new ArrayList<Media>();
        mediaList.addAll(Arrays.asList(media));
        intent.putExtra(PostMediaService.EXTRA_MEDIA_LIST, mediaList);
        context.startService(intent);
    }

    public void contactCreate(final IContact contact, final Media media) {
        // The request methods from here on only enqueue work. They write the Bundle keys that
        // upload reads and return once the service has been started.
        Bundle parameters = new Bundle();
        parameters.putSerializable("contact", contact);
        startService(mContext, Operation.CONTACT_CREATE, parameters, media);
    }

    public void contactUpdate(final IContact contact, final Media media) {
        Bundle parameters = new Bundle();
        parameters.putSerializable("contact", contact);
        startService(mContext, Operation.CONTACT_UPDATE, parameters, media);
    }

    public void profileUpdate(final Long accountId, final FamilyRoleTypeEnum memberRole,
            final String memberCustomRole, final String mobile, final String email, final Date birthdate,
            final String memberCustomName, final Media media) {
        Bundle parameters = new Bundle();
        // putLong takes a primitive, so a null accountId throws NullPointerException here, before
        // the service is started.
        parameters.putLong("accountId", accountId);
        parameters.putSerializable("role", memberRole);
        parameters.putString("customFamilyRole", memberCustomRole);
        parameters.putString("mobile", mobile);
        parameters.putString("email", email);
        parameters.putSerializable("birthday", birthdate);
        parameters.putString("customFirstName", memberCustomName);
        startService(mContext, Operation.MEMBER_UPDATE, parameters, media);
    }

    public void messageSend(final MetaId threadMetaId, final Long[] to, final String comment, final Media media) {
        Bundle parameters = new Bundle();
        parameters.putSerializable("threadMetaId", threadMetaId);
        parameters.putString("comment", comment);
        // Bundle stores primitive arrays, so the Long[] is unwrapped to long[] here and wrapped
        // back in upload.
        parameters.putLongArray("to", CollectionUtil.unwrap(to));
        startService(mContext, Operation.MESSAGE_SEND, parameters, media);
    }

    public void eventCreateOrUpdate(final MetaId metaId, final Media media, final EventInputBean eventInputBean,
            RecurrencyActionOptionEnum recurrencyActionOptionEnum) {
        Bundle parameters = new Bundle();

        parameters.putSerializable("eventId", metaId);
        parameters.putSerializable("eventToUpload", eventInputBean);
        parameters.putSerializable("eventOccurenceOption", recurrencyActionOptionEnum);
        // A null metaId picks EVENT_CREATE; upload applies the same null test to "eventId".
        if (metaId == null) {
            startService(mContext, Operation.EVENT_CREATE, parameters, media);
        } else {
            startService(mContext, Operation.EVENT_UPDATE, parameters, media);
        }
    }

    public void checkinCreate(final String comment, final MetaId placeId, final String address, final Media media,
            final Integer latE6, final Integer lonE6) {
        Bundle parameters = new Bundle();
        parameters.putString("text", comment);
        parameters.putSerializable("placeId", placeId);
        parameters.putString("address", address);
        // Coordinates are stored only as a pair. If either is null, neither is written, and upload
        // reads both back as null.
        if (latE6 != null && lonE6 != null) {
            parameters.putInt("latE6", latE6);
            parameters.putInt("lonE6", lonE6);
        }
        startService(mContext, Operation.CHECKIN_CREATE, parameters, media);
    }

    public void mediaSend(final List<Media> mediaList, final List<IExtendedFamily> familyList,
                          final String description, final String comment, final boolean hasHdPhotoPremium) {
        Bundle parameters = new Bundle();
        ArrayList<Media> mediaListBundle = new ArrayList<Media>(mediaList.size());
        mediaListBundle.addAll(mediaList);
        // The media list goes into the parameters as a parcelable list and also into the intent's
        // media extra through startService.
        parameters.putParcelableArrayList("mediaList", mediaListBundle);
        ArrayList<MetaId> familyIdList = new ArrayList<MetaId>();
        // Only each family's meta id is sent, in the order of familyList.
        for (IExtendedFamily extendedFamily : familyList) {
            familyIdList.add(extendedFamily.getMetaId());
        }
        parameters.putSerializable("familyList", familyIdList);
        parameters.putString("description", description);
        parameters.putString("comment", comment);
        parameters.putBoolean("hasHdPhotoPremium", hasHdPhotoPremium);
        startService(mContext, Operation.MEDIA_PUBLISH_MULTIPLE, parameters,
                (Media[]) mediaList.toArray(new Media[mediaList.size()]));
    }

    /**
     * Listeners will be called on UI thread
     */
    public void addMediaUploadListener(MediaUploadListener mediaUploadListener) {
        mMediaUploadListenerSet.add(mediaUploadListener);
    }

    public void removeMediaUploadListener(MediaUploadListener mediaUploadListener) {
        mMediaUploadListenerSet.remove(mediaUploadListener);
    }

    public UploadStatus getCurrentUploadStatus() {
        return mCurrentUploadStatus;
    }

    /**
     * The field changes at once on the calling thread, while listeners hear about it later on the
     * UI thread. Each listener gets the value passed to this call, even if the field has changed
     * again by then.
     */
    public void setCurrentUploadStatus(final UploadStatus currentUploadStatus) {
        mCurrentUploadStatus = currentUploadStatus;
        
        HandlerUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (MediaUploadListener mediaUpdateListener : mMediaUploadListenerSet) {
                    mediaUpdateListener.onStatusChanged(currentUploadStatus);
                }
            }
        });
    }

}
