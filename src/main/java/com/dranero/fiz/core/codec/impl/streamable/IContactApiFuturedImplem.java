/*
 * Turns each contact-API method call into one encoded call on a shared streamable request, and
 * returns an empty FutureResult that stands for that call's reply. Every method runs the same
 * steps. It opens a call stream with request.addCall and a command name, applies the debug
 * wrapper, and writes each argument as a named property through engine.encodeOneParam between
 * startObjectProperty and endObjectProperty. It then closes the call with request.endCall and
 * registers a new future under request.getCallPrefix(). Checked IOException and
 * FizApiCodecException, including failed required-argument checks, are rethrown as
 * FizRuntimeException before any future is registered.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.ContactSyncBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IContactApiFutured;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.addressbook.VcardImportPreviewBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * this class implements all methods of IContactApiFutured for the streamable/dranero codec
 */
class IContactApiFuturedImplem implements IContactApiFutured {

    /**
     * Set to true by the only constructor; no method here blocks for a value, each one returns a
     * FutureResult to be filled later.
     */
    private final boolean futuredMode;

    /**
     * Holds "ctc", the same prefix that starts every command name passed to addCall below, such as
     * "ctclist" or "ctcvcardurl".
     */
    private final String apiname;

    /**
     * Shared encoder: each argument is handed to it with a GenerifiedClass type description, and
     * it writes the value into the current call stream.
     */
    private AbstractStreamableGeneratedEngine engine;

    /**
     * Shared by all methods of this instance; each method adds exactly one call to it and
     * registers exactly one future with it.
     */
    private StreamableRequest<?, ?, ?> request;

    /**
     * Binds the API to one engine and one request, so every call made through this object lands in
     * that same request.
     */
    IContactApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
        this.futuredMode = true;
        this.apiname = "ctc";
        this.engine = engine;
        this.request = request;
    }

    /**
     * Takes no arguments, so the call is opened and closed at once with no properties written, and
     * the future is typed as a list of contacts.
     */
    @Override
    public FutureResult<List<? extends IContact>> list() {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<List<? extends IContact>> addCall("ctclist", true);
            DebugStreamableCommandDelegate.<List<? extends IContact>> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            // endCall runs before the future is created, so the prefix read on the next steps is
            // taken after this call has been closed.
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        // Reached only when encoding raised nothing; if an exception was thrown above, the caller
        // gets a FizRuntimeException and no future is registered for the call.
        FutureResult<List<? extends IContact>> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Sends the array of ids as one "contactIds" property; a null array is rejected, and an empty
     * array is not checked here, so it is passed to the engine as is.
     */
    @Override
    public FutureResult<Boolean> delete(MetaId[] contactIds) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<Boolean> addCall("ctcdelete", true);
            DebugStreamableCommandDelegate.<Boolean> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            // The check sits after addCall, so on null the call has already been opened but
            // endCall is never reached; the FizApiCodecException is caught below and turned into a
            // FizRuntimeException.
            if (contactIds == null) {
                throw new FizApiCodecException("property contactIds is null");
            }
            callOutputStream.startObjectProperty("contactIds");
            // The array is described as MetaId[] so the engine encodes it element by element as
            // ids; the trailing -1 matches what the other id, enum, date and array arguments pass.
            this.engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), contactIds, callOutputStream, false, false, -1);
            callOutputStream.endObjectProperty();
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<Boolean> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Only contactId is required; every other argument is optional and, when null, is left out of
     * the call entirely rather than sent as an explicit null, so passing null keeps that field out
     * of the request.
     */
    @Override
    public FutureResult<IContact> update2(MetaId contactId, String firstName, String lastName, String fonction, GenderEnum gender, Date birthDate, String note, FizFile[] pictures, IDevice[] devices, List adresses, List adresseTypes) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<IContact> addCall("ctcupdate2", true);
            DebugStreamableCommandDelegate.<IContact> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            if (contactId == null) {
                throw new FizApiCodecException("property contactId is null");
            }
            callOutputStream.startObjectProperty("contactId");
            this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), contactId, callOutputStream, false, false, -1);
            callOutputStream.endObjectProperty();
            if (firstName != null) {
                callOutputStream.startObjectProperty("firstName");
                // firstName, lastName and the function text pass 45 as the last encodeOneParam
                // argument, note passes 5000, and the other arguments pass -1; these values must
                // stay in step with create2, which encodes the same fields.
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), firstName, callOutputStream, false, false, 45);
                callOutputStream.endObjectProperty();
            }
            if (lastName != null) {
                callOutputStream.startObjectProperty("lastName");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), lastName, callOutputStream, false, false, 45);
                callOutputStream.endObjectProperty();
            }
            if (fonction != null) {
                // The Java parameter is named fonction but the property written to the stream is
                // "function", so the wire name and the parameter name differ.
                callOutputStream.startObjectProperty("function");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), fonction, callOutputStream, false, false, 45);
                callOutputStream.endObjectProperty();
            }
            if (gender != null) {
                callOutputStream.startObjectProperty("gender");
                this.engine.encodeOneParam(GenerifiedClass.get(GenderEnum.class), gender, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (birthDate != null) {
                callOutputStream.startObjectProperty("birthDate");
                this.engine.encodeOneParam(GenerifiedClass.get(Date.class), birthDate, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (note != null) {
                callOutputStream.startObjectProperty("note");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), note, callOutputStream, false, false, 5000);
                callOutputStream.endObjectProperty();
            }
            if (pictures != null) {
                callOutputStream.startObjectProperty("pictures");
                this.engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), pictures, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (devices != null) {
                callOutputStream.startObjectProperty("devices");
                this.engine.encodeOneParam(GenerifiedClass.get(IDevice[].class), devices, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (adresses != null) {
                callOutputStream.startObjectProperty("adresses");
                // The adresses list is a raw List, so the compiler does not check its elements;
                // the type description tells the engine its element type (named "E") is String,
                // and the caller must supply only strings.
                this.engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "E", null, null)}), adresses, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (adresseTypes != null) {
                callOutputStream.startObjectProperty("adresseTypes");
                // Same pattern as adresses, but the element type is PlaceTypeEnum; adresses and
                // adresseTypes are separate properties, and nothing here checks that the two lists
                // have the same length.
                this.engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(PlaceTypeEnum.class, "E", null, null)}), adresseTypes, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<IContact> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Reads one contact by id; a null contactId is rejected before anything is written for it.
     */
    @Override
    public FutureResult<IContact> get(MetaId contactId) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<IContact> addCall("ctcget", true);
            DebugStreamableCommandDelegate.<IContact> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            if (contactId == null) {
                throw new FizApiCodecException("property contactId is null");
            }
            callOutputStream.startObjectProperty("contactId");
            this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), contactId, callOutputStream, false, false, -1);
            callOutputStream.endObjectProperty();
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<IContact> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Unlike update2, the whole contact bean is sent instead of separate fields, with pictures as
     * an optional extra property.
     */
    @Override
    public FutureResult<IContact> update(IContact contact, FizFile[] pictures) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<IContact> addCall("ctcupdatebean", true);
            DebugStreamableCommandDelegate.<IContact> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            if (contact == null) {
                throw new FizApiCodecException("property contact is null");
            }
            // Unlike every other argument here, the bean is not wrapped in startObjectProperty and
            // endObjectProperty, and the fifth argument is true, so the engine writes the
            // contact's content straight into the call rather than under a named key.
            this.engine.encodeOneParam(GenerifiedClass.get(IContact.class), contact, callOutputStream, false, true, -1);
            // pictures is written after the bean, so it shares the call's top level with the
            // bean's own content.
            if (pictures != null) {
                callOutputStream.startObjectProperty("pictures");
                this.engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), pictures, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<IContact> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Unlike get and comment, contactId is optional here; with null the call carries no properties
     * at all.
     */
    @Override
    public FutureResult<URI> vcardurl(MetaId contactId) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<URI> addCall("ctcvcardurl", true);
            DebugStreamableCommandDelegate.<URI> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            if (contactId != null) {
                callOutputStream.startObjectProperty("contactId");
                this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), contactId, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<URI> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * file is required, while isPreview and indexes are optional and left out when null; nothing
     * here interprets the preview flag or the indexes, and both are only encoded.
     */
    @Override
    public FutureResult<VcardImportPreviewBean> vcardimport(FizFile file, Boolean isPreview, List indexes) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<VcardImportPreviewBean> addCall("ctcvcardimport", true);
            DebugStreamableCommandDelegate.<VcardImportPreviewBean> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            if (file == null) {
                throw new FizApiCodecException("property file is null");
            }
            callOutputStream.startObjectProperty("file");
            this.engine.encodeOneParam(GenerifiedClass.get(FizFile.class), file, callOutputStream, false, false, -1);
            callOutputStream.endObjectProperty();
            if (isPreview != null) {
                callOutputStream.startObjectProperty("isPreview");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), isPreview, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (indexes != null) {
                callOutputStream.startObjectProperty("indexes");
                // indexes is a raw List described to the engine as holding Integer elements (type
                // variable "E"), so elements of other types are not caught at compile time.
                this.engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Integer.class, "E", null, null)}), indexes, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<VcardImportPreviewBean> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * The method is named listforSync but the command sent is "ctcsync"; both arguments are
     * optional, so calling it with two nulls sends an empty call.
     */
    @Override
    public FutureResult<ContactSyncBean> listforSync(String syncToken, Date date) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<ContactSyncBean> addCall("ctcsync", true);
            DebugStreamableCommandDelegate.<ContactSyncBean> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            if (syncToken != null) {
                callOutputStream.startObjectProperty("syncToken");
                // The sync token passes -1 as the last argument, while the name fields in update2
                // and create2 pass 45.
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (date != null) {
                callOutputStream.startObjectProperty("date");
                this.engine.encodeOneParam(GenerifiedClass.get(Date.class), date, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<ContactSyncBean> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Encodes exactly like update, bean written without a property wrapper and pictures optional,
     * and differs only in the command name "ctcput".
     */
    @Override
    public FutureResult<IContact> put(IContact contact, FizFile[] pictures) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<IContact> addCall("ctcput", true);
            DebugStreamableCommandDelegate.<IContact> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            if (contact == null) {
                throw new FizApiCodecException("property contact is null");
            }
            this.engine.encodeOneParam(GenerifiedClass.get(IContact.class), contact, callOutputStream, false, true, -1);
            if (pictures != null) {
                callOutputStream.startObjectProperty("pictures");
                this.engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), pictures, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<IContact> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Both arguments are required, and the comment text is sent under the property name "text",
     * not "value".
     */
    @Override
    public FutureResult<IComment> comment(MetaId contactId, String value) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<IComment> addCall("ctccomment", true);
            DebugStreamableCommandDelegate.<IComment> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            // contactId is checked and written first, so a null value fails only after the
            // contactId property is already in the stream; the call is then left without endCall
            // and the caller gets a FizRuntimeException.
            if (contactId == null) {
                throw new FizApiCodecException("property contactId is null");
            }
            callOutputStream.startObjectProperty("contactId");
            this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), contactId, callOutputStream, false, false, -1);
            callOutputStream.endObjectProperty();
            if (value == null) {
                // The error message names the wire property "text" rather than the Java parameter
                // value.
                throw new FizApiCodecException("property text is null");
            }
            callOutputStream.startObjectProperty("text");
            // Unlike note in update2 and create2, the comment text passes -1 as the last argument.
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), value, callOutputStream, false, false, -1);
            callOutputStream.endObjectProperty();
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        FutureResult<IComment> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }

    /**
     * Same optional fields and encoding as update2 but with no contactId; every argument is
     * optional, so a call with all nulls is still sent, just with no properties.
     */
    @Override
    public FutureResult<IContact> create2(String firstName, String lastName, String fonction, GenderEnum gender, Date birthDate, String note, FizFile[] pictures, IDevice[] devices, List adresses, List adresseTypes) {
        try {
            PathKeyTrackerStreamableCommandDelegate callOutputStream = request.<IContact> addCall("ctccreate2", true);
            DebugStreamableCommandDelegate.<IContact> wrapThisStreamForDebug(request.getCodecConfiguration(), callOutputStream);
            // Each block writes its property only when the argument is non-null, and the order of
            // the blocks fixes the order of the properties within the call.
            if (firstName != null) {
                callOutputStream.startObjectProperty("firstName");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), firstName, callOutputStream, false, false, 45);
                callOutputStream.endObjectProperty();
            }
            if (lastName != null) {
                callOutputStream.startObjectProperty("lastName");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), lastName, callOutputStream, false, false, 45);
                callOutputStream.endObjectProperty();
            }
            if (fonction != null) {
                callOutputStream.startObjectProperty("function");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), fonction, callOutputStream, false, false, 45);
                callOutputStream.endObjectProperty();
            }
            if (gender != null) {
                callOutputStream.startObjectProperty("gender");
                this.engine.encodeOneParam(GenerifiedClass.get(GenderEnum.class), gender, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (birthDate != null) {
                callOutputStream.startObjectProperty("birthDate");
                this.engine.encodeOneParam(GenerifiedClass.get(Date.class), birthDate, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (note != null) {
                callOutputStream.startObjectProperty("note");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), note, callOutputStream, false, false, 5000);
                callOutputStream.endObjectProperty();
            }
            if (pictures != null) {
                callOutputStream.startObjectProperty("pictures");
                this.engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), pictures, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (devices != null) {
                callOutputStream.startObjectProperty("devices");
                this.engine.encodeOneParam(GenerifiedClass.get(IDevice[].class), devices, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (adresses != null) {
                callOutputStream.startObjectProperty("adresses");
                this.engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "E", null, null)}), adresses, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            if (adresseTypes != null) {
                callOutputStream.startObjectProperty("adresseTypes");
                this.engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(PlaceTypeEnum.class, "E", null, null)}), adresseTypes, callOutputStream, false, false, -1);
                callOutputStream.endObjectProperty();
            }
            // The call is closed only after every present argument has been written; no argument
            // here can throw a null check, so only IOException or FizApiCodecException from the
            // engine or the stream stop it before this line.
            request.endCall(callOutputStream);
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
        // The future is registered only on success, keyed by the request's current call prefix,
        // and it is returned to the caller still empty.
        FutureResult<IContact> result = new FutureResult<>();
        this.request.addFutureResult(request.getCallPrefix(), result);
        return result;
    }
}
