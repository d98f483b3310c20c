/*
 * Uploads one picture or video of a multi-picture wall message as a write-back cache operation,
 * one instance per index into the media list. The outer operation writes a local pending-create
 * wall message only for the first picture, then hands the write-back queue an enqueued operation
 * that carries the keys, picture count, flags and byte offsets it needs. That enqueued operation's
 * server step may first shrink a large video through VideoTranscoder, then calls
 * publishMultiplePics. On the reply it re-keys the local pending message to the server's meta id
 * after the first picture, or replaces it with a finished entry and marks wall messages and media
 * stale after the last one. Progress is reported per media against byte weights, with transcoding
 * and upload each taking half of a transcoded media's share.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import android.net.Uri;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.WallMessageComparator;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.util.IoUtil;
import com.draladex.util.glide.CustomImageSizeUrlLoader;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.IWallMessageApiFutured;
import com.dranero.fiz.api.wall.RefObjectActionEnum;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.api.wall.WallMessageBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IListenableFuture;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.internal.utils.Logger;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.validator.WriteVideoValidator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.zip.DataFormatException;

/**
 * Built once per picture index; the index sets which media is sent, whether this is the first or
 * last picture, and how many bytes of earlier pictures precede it.
 */
public class UploadMediaOperation extends ACacheWriteBackOperation<IWallMessage, CacheResult2MutableWrapper<IWallMessage>, NetworkCacheRunnableImpl>
        implements ICacheWriteBackOperation<IWallMessage, CacheResult2MutableWrapper<IWallMessage>, NetworkCacheRunnableImpl> {

    // d'abord on fait étape1 en local (on prépare un wallMessageBean, avec les clientModifId)
    // ensuite on fait étape2 en appelant software
    // et on supprime à la fin l'entry dans cacheimpl2 + on ajoute l'entry dans cacheimpl
    // si jamais étape2 échoue et que l'on n'a pas encore publié i.e retour d'un metaid, on supprime l'entrée dans cacheimpl2

    protected CacheKeyFactory cacheKeyFactory;
    private List<WriteBackMedia> mediaList;
    private WriteBackMedia media;
    private List<MetaId> familyIds;
    private String message;
    private Long loggedAccountId;
    private MetaId fakeWallFamilyId;
    private ICacheKey wallMessageIdClientModifIdKey; // display the whole messages (contains all pictures)
    /**
     * If it's the first picture, this boolean is true, and you want to display the whole message, and refresh, because wallMessageIdClientModifIdKey may have changed
     */
    private boolean isFirstPicture;
    /**
     * If isUploadFinished is true, we are at the end of the multiple pictures upload, and we want to refresh
     */
    private boolean isUploadFinished;
    /**
     * Sum of the lengths of every media in the list, whatever the index.
     */
    private long totalByteToTransfert = 0;
    /**
     * Sum of the lengths of the medias before the current index; with lengths 3, 5 and 2 and index
     * 2, the total is 10 and this is 8.
     */
    private long totalAlreadyTransfered = 0;
    private CacheResult2MutableWrapper<IWallMessage> result;

    public UploadMediaOperation(CacheKeyFactory cacheKeyFactory, String message, Long loggedAccountId, List<WriteBackMedia> mediaList, ICacheKey wallMessageKey,
            List<MetaId> familyIds, MetaId fakeWalllFamilyId, int pictureToUploadIndex) {
        super(cacheKeyFactory, fakeWalllFamilyId.toString());

        // For an index past the end, the constructor returns right after the super call, so every
        // field set below keeps its default value.
        if (pictureToUploadIndex >= mediaList.size()) {
            // todo : suppress entry or ignore for now ?
            return;
        }

        this.cacheKeyFactory = cacheKeyFactory;
        this.mediaList = mediaList;
        this.media = mediaList.get(pictureToUploadIndex);
        // A one-media list has index 0 equal to size minus one, so that single operation is both
        // the first and the last picture.
        this.isUploadFinished = pictureToUploadIndex == mediaList.size() - 1;
        if (pictureToUploadIndex == 0) {
            // 1st step : we do a pending publish with a fake wallMessageId, and send only the first picture
            // we set the wallMessageIdClientModifIdKey to temporary one, to be able to display something
            // because we have only the first picture id, but not the others ids.
            // at the end of the first operation, wallMessageIdClientModifIdKey will be == clientModifIdKey
            this.isFirstPicture = true;
            // The first picture is keyed by the wall message key itself, which is why the wall
            // message key and clientModifIdKey are the same for it.
            this.clientModifIdKey = wallMessageKey;
        } else {
            // todo : add dependencies on first op, or not ?
            this.isFirstPicture = false;
            // Later pictures are keyed by their own media's client modif id, so each one has a
            // distinct key.
            this.clientModifIdKey = media.getClientModifIdMedia();
        }

        // Walks all medias to total the byte counts used for progress placement.
        for (int i = 0; i < mediaList.size(); i++) {
            WriteBackMedia media = mediaList.get(i);

            totalByteToTransfert += media.getLength();
            if (i < pictureToUploadIndex) {
                totalAlreadyTransfered += media.getLength();
            }
        }
        this.message = message;
        this.loggedAccountId = loggedAccountId;
        this.familyIds = familyIds;
        this.fakeWallFamilyId = fakeWalllFamilyId;
        // Kept apart from clientModifIdKey because, after the first picture, the two keys differ.
        this.wallMessageIdClientModifIdKey = wallMessageKey;
    }

    /**
     * Only the first picture writes storage here; later pictures rely on the pending message that
     * the first picture already stored.
     */
    @Override
    public void doPendingOp() {

        // write a pendingCreateEntry, if it's first picture
        // if it's not the first picture, it exists already a pending wall messgae (on the fake family), and we want to update only the medias associated
        if (isFirstPicture) {

            Date currentDate = new Date();
            // The local message's meta id is derived from the client key, so the media beans built
            // below are tied to that same id.
            MetaId wallMessageMetaId = cacheKeyFactory.getMetaIdFromClientModifIdKey(wallMessageIdClientModifIdKey);

            WallMessageBean wallMessageBean = new WallMessageBean();
            wallMessageBean.setAccountId(loggedAccountId);
            wallMessageBean.setEditable(false);
            wallMessageBean.setFamilyId(fakeWallFamilyId);
            wallMessageBean.setText(message);
            wallMessageBean.setMetaId(wallMessageMetaId);
            wallMessageBean.setModifDate(currentDate);
            wallMessageBean.setSortingDate(currentDate);
            wallMessageBean.setCreationDate(currentDate);
            // Filled with a bean for every media in the list, not only the one being sent, so the
            // pending message shows all pictures before any upload ends.
            wallMessageBean.setMedias(new ArrayList<>()); // We fill bellow with already fetched medias
            wallMessageBean.setComments(new TreeSet<>());
            wallMessageBean.setMoodMap(new HashMap<>());
            wallMessageBean.setRefObjectType(RefObjectTypeEnum.MULTIPLE_PICTURE);
            wallMessageBean.setRefObjectAction(RefObjectActionEnum.CREATED);

            // construct media beans
            for (WriteBackMedia media : mediaList) {
                IMedia mediaBean = media.getMediaBean(wallMessageMetaId, loggedAccountId);
                ((List<IMedia>) wallMessageBean.getMedias()).add(mediaBean);
            }
            // Stored under the client key with the same timestamp as the bean's dates, in
            // PENDING_CREATE state and PENDING status.
            CacheEntry<IWallMessage> pendingCacheEntry = new CacheEntry<>(wallMessageBean, wallMessageIdClientModifIdKey, currentDate.getTime(), null,
                    WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING);

            storage.put(cacheKeyFactory, pendingCacheEntry, new WallMessageComparator());
        }
    }

    @Override
    public List<ICacheKey> getDependentKeys() {
        // todo FIX !
        return null;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> dependentRelationsCacheKeys) {
    }

    /**
     * Beware : UploadMediaOperation and UploadMediaEnqueuedOperation destroy some media!
     */
    @Override
    public UploadMediaEnqueueOperation getEnqueuedOperation() {
        return new UploadMediaEnqueueOperation(clientModifIdKey, familyIds, message, media, mediaList.size(), fakeWallFamilyId, isUploadFinished,
                wallMessageIdClientModifIdKey, isFirstPicture, totalAlreadyTransfered);
    }

    @Override
    public CacheResult2MutableWrapper<IWallMessage> getResult() {
        // Created lazily from the write-back cache for clientModifIdKey, and the same wrapper is
        // returned on every later call.
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey);
        }
        return result;
    }

    /**
     * Static, so it holds no reference to the outer operation; every value it needs is copied into
     * its final fields by the constructor.
     */
    public static class UploadMediaEnqueueOperation extends ACacheWriteBackEnqueuedOperation<IWallMessage, CacheResult2MutableWrapper<IWallMessage>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<IWallMessage, CacheResult2MutableWrapper<IWallMessage>, NetworkCacheRunnableImpl> {

        final List<MetaId> familyIds;
        final String message;
        final WriteBackMedia media;
        final boolean isFirstPicture;
        final MetaId currentFamilyId;
        final boolean isUploadFinished;
        final ICacheKey wallMessageIdClientModifIdKey;
        /**
         * Sent to the server as the total number of pictures in the message.
         */
        final int nbOfPicturesInTotal;

        public UploadMediaEnqueueOperation(ICacheKey clientModifIdKey, List<MetaId> familyIds, String message, WriteBackMedia media, int nbOfPicturesInTotal,
                MetaId currentFamilyId, boolean isUploadFinished, ICacheKey wallMessageIdClientModifIdKey, boolean isFirsPicture, long totalAlreadyTransfered) {
            super(clientModifIdKey, currentFamilyId);
            this.familyIds = familyIds;
            this.message = message;
            this.media = media;
            this.isFirstPicture = isFirsPicture;
            this.currentFamilyId = currentFamilyId;
            this.isUploadFinished = isUploadFinished;
            this.wallMessageIdClientModifIdKey = wallMessageIdClientModifIdKey;
            this.nbOfPicturesInTotal = nbOfPicturesInTotal;
            // The weight is this media's byte length and the tare is the summed length of earlier
            // medias; with lengths 3, 5 and 2 at index 2 these are 2 and 8.
            this.setWeight(media.getLength());
            this.setWeightTare(totalAlreadyTransfered);
        }

        @Override
        public void removeAllCallback() {
            super.removeAllCallback();
            // Also clears callbacks registered on the original media; a transcoded copy made later
            // is a separate object.
            media.removeAllCallback();
        }

        @Override
        public ICacheOperation<IWallMessage, CacheResult2MutableWrapper<IWallMessage>, NetworkCacheRunnableImpl> getServerOp(ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> dependentKeys) {
            // The anonymous operation keeps its working media in mediaToUpload, which starts as
            // the original media and is swapped for a transcoded copy when one is produced.
            return new AWriteBackPendingOperation<IWallMessage, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {

                private IListenableFuture<IWallMessage> wallMsgFromServer;
                private WriteBackMedia mediaToUpload = media;

                // Decides whether close deletes mediaToUpload and whether upload progress is
                // scaled into the second half of the weight.
                private boolean transcodingSuccessful = false;

                @Override
                public void preExecuteStep() {
                    // re transcode if media is quite big

                    WriteBackMedia newMediaToUpload = VideoTranscoder.transcodeVideo(mediaToUpload, (d) -> {
                        // transcoding is here doubling the work
                        onProgressChanged(getWallMessageIdClientModifIdKey(), (long) (getWeight() * (d / 2)));
                    });

                    // transcodeVideo returns null when it does not or cannot transcode; while it
                    // runs, progress d is reported as weight times d over two, so with a weight of
                    // 1,000,000 and d of 0.5 it reports 250,000.
                    if (newMediaToUpload != null) {
                        transcodingSuccessful = true;
                        mediaToUpload = newMediaToUpload;
                    } else {
                        transcodingSuccessful = false;
                        return;
                    }
                }

                @Override
                public void close() throws IOException {
                    // Only a transcoded copy is deleted here; the original media is cleaned up in
                    // parseStep or in rollbackPendingOp.
                    if (transcodingSuccessful) {
                        Log.d("cleaning transcoded file " + mediaToUpload);
                        mediaToUpload.cleanUp();
                    }
                    super.close();
                }

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    // prepare request
                    MetaId[] familyIds2 = new MetaId[familyIds.size()];
                    // Copies the family list into an array because the publish call takes an
                    // array.
                    for (int i = 0; i < familyIds2.length; i++) {
                        familyIds2[i] = familyIds.get(i);
                    }

                    // Without transcoding, raw byte counts are passed through unchanged; with it,
                    // uploaded bytes fill the second half, so a weight of 1,000,000 with half the
                    // file sent gives 1,000,000 times 0.75, which is 750,000.
                    mediaToUpload.addProgressCallback((bytesTransfered) -> {
                        long newBytesTransfered = bytesTransfered;
                        if (transcodingSuccessful) {
                            // The fraction uses the length of the media actually uploaded, which
                            // is the transcoded file when there is one.
                            float percentTransferered = (float) bytesTransfered / mediaToUpload.getLength();
                            // on a doublé le boulot : la première moitié est le transcodage, la seconde l'upload
                            newBytesTransfered = (long) (getWeight() * (0.5 + percentTransferered / 2));
                        }
                        onProgressChanged(getWallMessageIdClientModifIdKey(), newBytesTransfered);
                    });

                    // Sends the message-level client op id and this picture's own op id, which are
                    // equal for the first picture, together with the total count and the finished
                    // flag; the future is kept for parseStep.
                    wallMsgFromServer = request.getStub(IWallMessageApiFutured.class).publishMultiplePics(message, mediaToUpload.getFizFileFromMedia(),
                            nbOfPicturesInTotal, cacheKeyFactory.toClientOpId(wallMessageIdClientModifIdKey), cacheKeyFactory.toClientOpId(clientModifIdKey), isUploadFinished,
                            familyIds2, null);
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    // Reads the server reply whose future prepareStep stored.
                    IWallMessage wallMsg = wallMsgFromServer.getIfCompleted();

                    // map the url of the last uploaded picture to the local file
                    int nbOfMedias = wallMsg.getMedias().size();
                    // The last media in the reply is taken as the one just uploaded, and its
                    // picture URL is mapped to the original local URI rather than to any
                    // transcoded file.
                    if (nbOfMedias > 0) {
                        IMedia lastMedia = wallMsg.getMedias().get(nbOfMedias - 1);
                        CustomImageSizeUrlLoader.addLocalFileShortcut(lastMedia.getPictureUrl(), android.net.Uri.parse(media.getUri().toString()));
                    }

                    // The real key lives in the list of currentFamilyId and uses the server's meta
                    // id, not the client key.
                    CacheKey realObjectListKey = CacheKey.newInList(currentFamilyId.toString(), CacheObjectType.WALL_MESSAGE, wallMsg.getMetaId().toString(), null);
                    CacheEntry<IWallMessage> newCacheResult = null;
                    // Only the last picture yields a settled NO_OP entry; intermediate replies
                    // stay PENDING_CREATE.
                    if (isUploadFinished) {
                        newCacheResult = new CacheEntry<>(wallMsg, realObjectListKey, System.currentTimeMillis(), null,
                                WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
                    } else {
                        newCacheResult = new CacheEntry<>(wallMsg, realObjectListKey, System.currentTimeMillis(), null,
                                WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING);
                    }
                    getResult().setWrapped(newCacheResult);

                    // On the last picture, the pending message under the client key is removed,
                    // wall messages and media are marked stale, and the server's message is stored
                    // under its real key.
                    if (isUploadFinished) {
                        // we put directly the cache entry in because $pendingMessage will disappear from meassages list
                        // but, we make sure that  STALE cacheing won't impact
                        storage.remove(cacheKeyFactory, wallMessageIdClientModifIdKey, true);
                        storage.markAsStale(CacheObjectType.WALL_MESSAGE.toString(), true);
                        storage.markAsStale(CacheObjectType.MEDIA.toString(), true);
                        storage.put(cacheKeyFactory, newCacheResult, new WallMessageComparator(), true);
                    } else {
                        // It's not finished, but we want to change the wallMessageIdClientModifIdKey to wallMessageIdMetaIdKey
                        // BEWARE!!!!
                        // if connexion goes down just after storage.remove
                        // the data is losts
                        // When connexion goes up, the stuff will be uploaded again, and a new wallMessage will be created
                        // We use isFirstPicture to filter, because media writeback could have enqueued pending Upload Media operations (2 and 3 f.e)
                        if (isFirstPicture) {
                            CacheEntry<IWallMessage> cacheResult = storage.get(cacheKeyFactory, wallMessageIdClientModifIdKey, new WallMessageComparator());
                            // Returning here also skips the media cleanup at the end of this
                            // method.
                            if (cacheResult == null) {
                                // it's strange that it's null, but it can only be desynchro, just don't worry about that ...
                                return;
                            }
                            IWallMessage wallMessage = cacheResult.getVal();
                            // Changes the meta id on the cached message object itself, keeping the
                            // locally built message with all its media beans.
                            wallMessage.setMetaId(wallMsg.getMetaId());
                            // Stored as PENDING_UPDATE under the server-id key so later pictures
                            // update, rather than create, the message.
                            CacheEntry<IWallMessage> newCacheResult2 = new CacheEntry<>(wallMessage, realObjectListKey, // shoulb be automatically changed tp wallMessage.getMetaId()
                                    System.currentTimeMillis(), null, WriteBackCacheStateEnum.PENDING_UPDATE, WriteBackCacheStatusEnum.PENDING);
                            // The old client-key entry is removed before the new entry is put, so
                            // the message is not listed under both keys.
                            storage.remove(cacheKeyFactory, wallMessageIdClientModifIdKey, true); // just free memory
                            storage.put(cacheKeyFactory, newCacheResult2, new WallMessageComparator(), true);
                        }
                    }
                    // The original media is cleaned only once the reply has been handled.
                    media.cleanUp();
                }
            };
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            // Only the first picture, which re-keys the message, and the last, which settles it,
            // ask the UI to refresh.
            return isFirstPicture || isUploadFinished;
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependentKeys) {
            // on retire la pending message associée à cette operation
            IStorage storage = cache.getStorage();

            // Only the last picture's rollback touches storage; every rollback still cleans up its
            // media.
            if (isUploadFinished) {
                CacheEntry<IWallMessage> cacheResult = getPendingCacheResult(cacheKeyFactory, cache, dependentKeys);
                // The list key is built from the partition of the wall message key.
                CacheKey realListKey = CacheKey.newSingletonList(wallMessageIdClientModifIdKey.getPartitionId(), CacheObjectType.WALL_MESSAGE);
                // When no pending message is found, the whole wall message list for that partition
                // is removed instead of a single entry.
                if (cacheResult == null) {
                    Log.e("cannot cancel upload media operation, it seems it is not here anymore:" + wallMessageIdClientModifIdKey + " and " + clientModifIdKey);
                    storage.removeList(cacheKeyFactory, realListKey, true);
                } else {
                    storage.remove(cacheKeyFactory, cacheResult.getKey(), true);
                }

                storage.markAsStale(CacheObjectType.WALL_MESSAGE.toString(), true);
            }

            media.cleanUp();
        }

        @Override
        public boolean isCallRollbackInCaseOfError() {
            return false;
        }

        /**
         * Scans the wall message list of the wall key's partition and returns the first entry
         * whose meta id matches the id taken from the wall key, or which holds a media whose id
         * matches the id taken from clientModifIdKey; it returns null when the list is absent or
         * nothing matches.
         */
        @Override
        public CacheEntry<IWallMessage> getPendingCacheResult(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache,
                Map<ICacheKey, ICacheKey> dependentKeys) {
            IStorage storage = cache.getStorage();
            // The cast is needed because getMetaIdFromClientModifIdKey is called on
            // CacheKeyFactory, not on the interface.
            CacheKeyFactory cacheKeyFactory2 = (CacheKeyFactory) cacheKeyFactory;

            // todo, fix when the media storage key will be good
            MetaId wallMessageMetaId = cacheKeyFactory2.getMetaIdFromClientModifIdKey(wallMessageIdClientModifIdKey);
            MetaId clientModifMetaId = cacheKeyFactory2.getMetaIdFromClientModifIdKey(clientModifIdKey);

            CacheKey realListKey = CacheKey.newSingletonList(wallMessageIdClientModifIdKey.getPartitionId(), CacheObjectType.WALL_MESSAGE);
            CacheEntryList wallMsgs = storage.getList(cacheKeyFactory, realListKey, null);
            if (wallMsgs == null) {
                return null;
            }
            CacheEntry<IWallMessage> pendingCacheResult = null;
            for (CacheEntry<IWallMessage> wallMessageCacheEntry : (Collection<CacheEntry<IWallMessage>>) wallMsgs.getCacheResultWrappedList()) {
                if (wallMessageCacheEntry.getVal().getMetaId().equals(wallMessageMetaId)) {
                    pendingCacheResult = wallMessageCacheEntry;
                }
                // The media check runs only when the message id did not match, and the first
                // matching media stops the inner loop.
                if (pendingCacheResult == null) {
                    // check id in media
                    for (IMedia media : wallMessageCacheEntry.getVal().getMedias()) {
                        if (media.getMediaId().equals(clientModifMetaId)) {
                            pendingCacheResult = wallMessageCacheEntry;
                            break;
                        }
                    }
                }
                if (pendingCacheResult != null) {
                    break;
                }
            }
            return pendingCacheResult;
        }

        public ICacheKey getWallMessageIdClientModifIdKey() {
            return wallMessageIdClientModifIdKey;
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> dependentKeys) {
            return null;
        }

        @Override
        public String toString() {
            return "UploadMediaEnqueueOperation{" + "clientModifIdKey=" + clientModifIdKey + ", wallMessageIdClientModifIdKey=" + wallMessageIdClientModifIdKey
                    + ", familyIds=" + familyIds + ", message='" + message + '\'' + ", media=" + media + ", currentFamilyId=" + currentFamilyId
                    + ", isUploadFinished=" + isUploadFinished + ", isFirstPicture=" + isFirstPicture + ", nbOfPicturesInTotal=" + nbOfPicturesInTotal + '}';
        }
    }

    /**
     * Static helper that picks the output size, bitrate and frame rate from the video's size and
     * duration, then transcodes into a temporary file.
     */
    public static class VideoTranscoder {
        /**
         * 10,000,000 bytes; videos of exactly this size or smaller are not transcoded.
         */
        public static long TRIGGER_TRANSCODE_VIDEO_SIZE = 10 * 1000 * 1000; // transcode if video is larger than 10 mb
        /**
         * Target total size in bytes, divided by the duration to get the desired bitrate.
         */
        public static long DESIRED_MAX_TRANSCODE_VIDEO_SIZE = 30 * 1000 * 1000; // desired max size of the transcoded video

        public static long BITRATE_HIGH = 2000 * 1000;
        public static long BITRATE_LOW = 500 * 1000;
        public static long BITRATE_ULTRALOW = 56 * 1000;

        public static int FRAMERATE_HIGH_LOW = 30;
        public static int FRAMERATE_ULTRALOW = 12;

        public static int TARGET_HIRES_WIDTH = 1280;
        public static int TARGET_HIRES_HEIGHT = 720;
        public static int TARGET_LORES_WIDTH = 480;
        public static int TARGET_LORES_HEIGHT = 360;
        public static int TARGET_ULTRALORES_WIDTH = 176;
        public static int TARGET_ULTRALORES_HEIGHT = 144;

        /**
         * Returns a new media for the transcoded temporary file, or null when the input is not a
         * video, is too small, already has a low enough bitrate, is too long, fails, times out, or
         * leaves no file.
         */
        public static WriteBackMedia transcodeVideo(WriteBackMedia mediaToTranscode, Consumer<Double> progressCallback) {
            WriteBackMedia transcodedFile = null;
            long originalSize = mediaToTranscode.getLength();
            // The MIME type must start with "video", ignoring case, and the size must exceed the
            // trigger.
            if (!(mediaToTranscode.getMimeType().toLowerCase().startsWith("video") && originalSize > TRIGGER_TRANSCODE_VIDEO_SIZE)) {
                Log.i("No transcoding video, size low=" + originalSize + " from " + mediaToTranscode);
                return null;
            }
            long desiredBitRate;
            long currentBitRate;
            if (mediaToTranscode.getDuration() != null) {
                // Duration is in milliseconds and is cut to whole seconds before dividing. For
                // example, 60,000,000 bytes over 120,000 ms gives 60,000,000*8/120 = 4,000,000
                // b/s. A duration under 1000 ms counts as one second.
                currentBitRate = originalSize * 8 / Math.max(1L, mediaToTranscode.getDuration() / 1000); // result is in b/s
            } else {
                // With no duration, the current bitrate is assumed to be 2,000,000 b/s.
                currentBitRate = 2000 * 1000;
            }
            if (mediaToTranscode.getDuration() != null) {
                // The desired bitrate is 240,000,000 bits over the whole seconds; for 120,000 ms
                // that is 2,000,000 b/s, and for 60,000 ms it is 4,000,000 b/s.
                desiredBitRate = (DESIRED_MAX_TRANSCODE_VIDEO_SIZE * 8) / Math.max(1L, mediaToTranscode.getDuration() / 1000);
            } else {
                // With no duration the desired rate is 500,000, below the assumed 2,000,000, so
                // the video always goes on to the low tier.
                desiredBitRate = BITRATE_LOW;
            }
            Log.i("Start computing bitrate of video from " + mediaToTranscode + " with computed bitrate = " + currentBitRate + " and desired bitrate=" + desiredBitRate
                    + " for duration=" + mediaToTranscode.getDuration() + " and size(byte)=" + originalSize);

            // The desired rate falls to 56,000 or below from 4,286 seconds on, about 71 minutes,
            // since 240,000,000 divided by 4,286 is 55,996.
            if (currentBitRate <= desiredBitRate || desiredBitRate <= BITRATE_ULTRALOW) {
                Log.i("No transcoding video from " + mediaToTranscode + " because bitrate is already quite low, the video is too long, we cannot do much...");
                return null;
            }
            long targetBitRate = BITRATE_LOW;
            int targetFrameRate = FRAMERATE_HIGH_LOW;
            // largest dimension allowed for the chosen quality
            int targetMaxDimension;
            boolean targetHires = false;
            boolean targetUltraLowRes = false;

            // Tiers: desired above 2,000,000 gives high, 1,280 and 2,000,000 b/s; above 500,000
            // gives low, 480 and 500,000 b/s; otherwise ultra low, 176, 56,000 b/s and 12 fps. At
            // exactly 2,000,000 the low tier is chosen.
            if (desiredBitRate > BITRATE_LOW) {
                if (desiredBitRate > BITRATE_HIGH) {
                    targetHires = true;
                    targetBitRate = BITRATE_HIGH;
                    targetFrameRate = FRAMERATE_HIGH_LOW;
                    // Each tier's limit comes from its width constant; the height constants appear
                    // only in log messages.
                    targetMaxDimension = TARGET_HIRES_WIDTH;
                    Log.i("Bitrate transcoding video target is high at:" + targetBitRate + " with framerate=" + targetFrameRate + " dw=" + TARGET_HIRES_WIDTH + " and dh=" +
                            TARGET_HIRES_HEIGHT);
                } else {
                    targetBitRate = BITRATE_LOW;
                    targetFrameRate = FRAMERATE_HIGH_LOW;
                    targetMaxDimension = TARGET_LORES_WIDTH;
                    Log.i("Bitrate transcoding video target is low at:" + targetBitRate + " with framerate=" + targetFrameRate + " dw=" + TARGET_LORES_WIDTH + " and dh=" +
                            TARGET_LORES_HEIGHT);
                }

            } else { // here desiredBitRate > BITRATE_ULTRALOW
                targetUltraLowRes = true;
                targetFrameRate = FRAMERATE_ULTRALOW;
                targetBitRate = BITRATE_ULTRALOW;
                targetMaxDimension = TARGET_ULTRALORES_WIDTH;
                Log.i("Bitrate transcoding video target is ultra low at:" + targetBitRate + " with framerate=" + targetFrameRate + " dw=" + TARGET_ULTRALORES_WIDTH + " and dh=" +
                        TARGET_ULTRALORES_HEIGHT);
            }

            // Starts from the original size, so a video already within the limit keeps its
            // dimensions.
            int targetWidth = mediaToTranscode.getWidth(), targetHeight = mediaToTranscode.getHeight();

            boolean isLandscape = false;
            if (mediaToTranscode.getWidth() > mediaToTranscode.getHeight()) {
                isLandscape = true;
                if (mediaToTranscode.getWidth() > targetMaxDimension) {
                    // Scales the longer side down to the limit with integer math; 1920 by 1080 in
                    // the high tier becomes 1280 by 1080 times 1280 over 1920, which is 720.
                    targetHeight = targetHeight * targetMaxDimension / targetWidth;
                    targetWidth = targetMaxDimension;
                }
            } else { // portrait or square
                if (mediaToTranscode.getHeight() > targetMaxDimension) { // is not a bug, for example, in portrait mode, for a video, height=640 and width = 480
                    // In portrait the height is the longer side; 1080 by 1920 in the low tier
                    // becomes 1080 times 480 over 1920, which is 270 by 480.
                    targetWidth = targetWidth * targetMaxDimension / targetHeight;
                    targetHeight = targetMaxDimension;
                }
            }

            // Requests that exact size, bitrate and frame rate, with a key-frame interval of 3.
            DefaultVideoStrategy.Builder strategyBuilder = DefaultVideoStrategy.exact(targetWidth, targetHeight).bitRate(targetBitRate).frameRate(targetFrameRate);
            strategyBuilder.keyFrameInterval(3f);
            DefaultVideoStrategy strategy = strategyBuilder.build();
            Log.i(
                    "Video strategy is : landscape=" + isLandscape + ", targetHires=" + targetHires + ", targetUltraLowRes = " + targetUltraLowRes + ", duration=" + mediaToTranscode
                            .getDuration() + ", bitrate=" + currentBitRate + ", desiredBitRate=" + desiredBitRate + ", targetBitRate=" + targetBitRate + ", targetFrameRate=" +
                            targetFrameRate + " origWidth=" + mediaToTranscode.getWidth() + ", origHeight=" + mediaToTranscode.getHeight() + ", targetWidth=" + targetWidth +
                            ", targetHeight=" + targetHeight + " result=" + strategy);

            // Holds the temporary file so the failure listener below can delete it.
            AtomicReference<File> fileRef = new AtomicReference<>(IoUtil.newTemporaryFile());
            File file = fileRef.get();
            Logger.setLogLevel(3);
            Log.i("Start transcoding video from " + mediaToTranscode + " into " + file.getAbsolutePath());

            // @formatter:off
            Future<Void> result = Transcoder.into(file.getAbsolutePath())
                    .addDataSource(DralaDexApplication.getApplication(), Uri.parse(mediaToTranscode.getUri().toString()))
                    .setValidator(new WriteVideoValidator())
                    .setVideoTrackStrategy(strategy)
                    .setListener(new TranscoderListener() {
                        @Override
                        public void onTranscodeProgress(double progress) {
                            Log.i("Transcoding progress= " + progress);
                            // Forwards raw progress to the caller, which scales it into the first
                            // half of the weight.
                            progressCallback.accept(progress);
                        }

                        @Override
                        public void onTranscodeCompleted(int successCode) {
                            Log.i("Transcoding finished, scode=" + successCode);
                        }

                        @Override
                        public void onTranscodeCanceled() {
                            Log.i("Transcoding canceller");
                        }

                        @Override
                        public void onTranscodeFailed(Throwable exception) {
                            // A failed transcode deletes the partial file, so the existence check
                            // further down then returns null.
                            Log.w(exception, "Transcoding failed");
                            if (fileRef != null && fileRef.get() != null) {
                                File transcoded = fileRef.get();
                                try {
                                    if (transcoded.exists()) {
                                        transcoded.delete();
                                    }
                                } catch (Throwable t) {
                                    // silent
                                }
                            }
                        }
                    }).transcode();
            // @formatter:on
            Exception exception = null;
            try {
                // Waits at most ten minutes; a timeout, interruption or failure is caught and
                // handled as an error.
                result.get(10, TimeUnit.MINUTES);
            } catch (Exception e) {
                exception = e;
            }
            if (exception != null) {
                // On error the job is cancelled, the temporary file deleted, and the method falls
                // through to return null.
                Log.w(exception, "error while transcoding video, using original format");
                result.cancel(true);
                file.delete();
            } else {
                try {
                    // Covers a file removed by the failure listener even though the future
                    // completed without an exception.
                    if (!file.exists()) {
                        return null;
                    }
                } catch (Throwable t2) {
                    // silent
                }
                Log.i("Transcoding successful into " + file.getAbsolutePath());

                try {
                    // The new media keeps the original's client modif id, MIME type, URI and file
                    // name, so it can replace the original for upload.
                    return new WriteBackMedia.WriteBackMediaForLocalFile(mediaToTranscode.getClientModifIdMedia(), mediaToTranscode.getMimeType(), file, mediaToTranscode.getUri(),
                            mediaToTranscode.getFileName());
                } catch (DataFormatException dataFormatException) {
                    // on a mis un type non permis, ne devrait jamais arriver
                    throw new FizRuntimeException(dataFormatException);
                }
            }

            // Reached only after the error branch, where transcodedFile is still null.
            return transcodedFile;
        }

    }
}
