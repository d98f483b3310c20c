package com.draladex.util.media;

import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;

/**
 * Define a media, either on the local device ({@link Media}) or on the server.
 */
public class MediaLocalOrServer implements Serializable {

    /** Local media, may be null. */
    private final Media localMedia;
    /**
     * Server media, may be null.
     */
    private final IMedia serverMedia;


    /**
     * Returns null if both medias are null.
     */
    public static MediaLocalOrServer newInstance(Media localMedia, IMedia serverMedia) {
        if (localMedia != null && serverMedia != null) {
            throw new IllegalArgumentException("MediaLocalOrServer cannot be both at the same time");
        }

        if (localMedia != null) {
            return new MediaLocalOrServer(localMedia);
        } else if (serverMedia != null) {
            return new MediaLocalOrServer(serverMedia);
        } else {
            return null;
        }
    }


    /**
     * make sure only one of the 2 fields is set
     */
    public MediaLocalOrServer(Media mediaLocal) {
        this.localMedia = mediaLocal;
        this.serverMedia = null;
    }

    public MediaLocalOrServer(IMedia mediaServer) {
        this.serverMedia = mediaServer;
        this.localMedia = null;
    }

    /**
     * @return true if there is a local media but no server media
     */
    public boolean isMediaLocal() {
        return localMedia != null;
    }

    /**
     * @return true if there is a server media but no local media
     */
    public boolean isMediaServer() {
        return serverMedia != null;
    }

    /**
     * @return local media but may be null
     */
    public Media getLocalMedia() {
        return localMedia;
    }

    /**
     * @return serverMedia but may be null
     */
    public IMedia getServerMedia() {
        return serverMedia;
    }
}
