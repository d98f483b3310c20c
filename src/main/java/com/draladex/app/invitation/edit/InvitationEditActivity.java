/*
 * Lets the user invite someone to the family by first name plus one email or phone field, or
 * reopen an existing invitation to edit and resend it or delete it. onInit reads the invitation
 * MetaId and family scope from the intent, and a null MetaId means create mode. onInitViews
 * inflates one of two layouts, chosen by mDisplayAsDialog, and registers not-empty validators. In
 * edit mode onLoadData fetches the invitation list from the network and onDataLoaded fills the
 * fields. onSave then sends a new invitation or updates and resends the existing one; input
 * containing "@" is treated as email, anything else as a phone number, and the phone path receives
 * an invitation link and opens the SMS composer with it.
 */
package com.draladex.app.invitation.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.analytics.AdjustEvent;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.Page;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.contact.data.ContactData;
import com.draladex.app.contact.data.pick.ContactDataPickActivity;
import com.draladex.app.dialog.DialogActivity;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.ICacheRequestNet;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.draladex.databinding.InvitationEditDialogBinding;
import com.draladex.databinding.InvitationEditIncludeBinding;
import com.draladex.databinding.InvitationEditScreenBinding;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.dialog.TaskDialog;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;
import com.draladex.util.validation.Validators;
import com.draladex.widget.TextView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationSendingBean;
import com.dranero.fiz.api.account.InvitationStatusEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class InvitationEditActivity extends EditActivity implements NewDialogUtil.DialogListener {

	// ///////////
	// CONSTANTS / VARS
	// ///////////

	private static final String PREFIX = InvitationEditActivity.class.getName() + ".";
	/**
	 * Optional extra with a first name to prefill; onDataLoaded reads it only in create mode, when
	 * no MetaId was passed.
	 */
	public final static String EXTRA_FIRST_NAME = PREFIX + "EXTRA_FIRST_NAME";

	/**
	 * Result codes: REQUEST_PICK_CONTACT_DATA and REQUEST_PASSWORD_DIALOG are matched in
	 * onActivityResult, the two permission codes in onRequestPermissionsResult, so values only
	 * need to differ within each of those two groups.
	 */
	private static final int REQUEST_PICK_CONTACT_DATA = 0x1;
	private static final int PERMISSION_REQUEST_PICK_CONTACT_DATA = 459;
	private static final int REQUEST_PASSWORD_DIALOG = 0x2;
	private static final int REQUEST_PERMISSION_FOR_PHOTODIALOG = 599;


	// ///////////
	// INTENT OPTIONS / INPUT / OUTPUT
	// ///////////
	private MetaId mInvitationMetaId;

	/**
	 * Scope used for the invitation list loads; onInit falls back to the MultiFamilyManager scope
	 * when the intent carries none.
	 */
	protected String mFamilyScope;
	/**
	 * Must hold its final value before onInitViews runs, because it decides which binding is
	 * created and nearly every later branch tests it again to pick mBinding or mBindingDialog.
	 */
	protected boolean mDisplayAsDialog;
	// ///////////
	// VIEWS
	// ///////////
	private InvitationEditIncludeBinding mBinding;
	/**
	 * Non-null only in dialog mode, while mBinding is non-null only in screen mode; methods that
	 * may run in either mode null-check them, and the first-name readers prefer this one when it
	 * exists.
	 */
	private InvitationEditDialogBinding mBindingDialog;
	/**
	 * Set only from the dialog layout, so onDataLoaded checks it for null before writing the intro
	 * text.
	 */
	private android.widget.TextView mTxtIntro;

	/**
	 * The entry from the loaded list whose MetaId matches mInvitationMetaId; it stays null in
	 * create mode.
	 */
	private IInvitation mInvitation;
	/**
	 * Checked for null wherever it is used; a file it picked takes priority over mAvatarBitmap in
	 * both send paths, and it gets every activity result first.
	 */
	private MediaPicker mMediaPicker;
	/**
	 * Fallback picture, compressed to JPEG at quality 85 when sent.
	 */
	private Bitmap mAvatarBitmap;

	// ///////////
	// VALIDATORS
	// ///////////
	private Validators mValidators;

	/**
	 * Dialog-mode Enter handling: key-up on the first-name field moves focus to the email/phone
	 * field, while key-up on any other field hides the keyboard. It returns false so the view
	 * still gets its default key handling.
	 */
	private final View.OnKeyListener OnEnterPress = new View.OnKeyListener() {
		public boolean onKey(View v, int i, KeyEvent event) {
			if ((i == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
				if (v == mBindingDialog.edtFirstName) {
					mBindingDialog.edtEmailOrPhone.requestFocus();
				} else {
					KeyboardUtil.hideKeyboard(thiz);
				}
			}
			return false;
		}
	};

	@Override
	protected IAnalyticPage[] getAnalyticsPage() {
		return new IAnalyticPage[]{Page.MANUAL_INVITE_SCREEN};
	}

	/**
	 * Reads intent input before views exist, so onInitViews and onCreateOptionsMenu can already
	 * branch on mInvitationMetaId.
	 */
	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		mInvitationMetaId = IntentUtil.getMetaId(getIntent());
		mFamilyScope = IntentUtil.getFamilyScope(getIntent());
		if (mFamilyScope == null) {
			// Use default familyScope if none provided in intent
			mFamilyScope = MultiFamilyManager.get().getFamilyScope();
		}
	}

	/**
	 * Builds the validators and both layouts' listeners; onSave later relies on the not-empty
	 * validators set here.
	 */
	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mValidators = Validators.newValidators();

		if (mDisplayAsDialog) {
			final InvitationEditDialogBinding dialogBinding = (InvitationEditDialogBinding) DataBindingUtil.setContentView(this, R.layout.invitation_edit_dialog);
			mTxtIntro = dialogBinding.txtIntro;
			mBindingDialog = dialogBinding;

			// With these validators onSave stops until both first name and email/phone are
			// non-empty.
			mValidators.addNotEmptyValidator(mBindingDialog.edtFirstName);

			mBindingDialog.edtFirstName.setOnKeyListener(OnEnterPress);
			mBindingDialog.edtEmailOrPhone.setOnKeyListener(OnEnterPress);
			mValidators.addNotEmptyValidator(mBindingDialog.edtEmailOrPhone);

			// The dialog's send button goes straight to onSave, the same validation path that
			// onSendClicked uses.
			mBindingDialog.btnSend.setOnClickListener(v -> InvitationEditActivity.this.onSave());
			mBindingDialog.btnDelete.setOnClickListener(v -> onDeleteClicked(null));

			// Delete is offered only for an existing invitation; a new one has nothing to delete.
			if (mInvitationMetaId != null) {
				mBindingDialog.btnDelete.setVisibility(View.VISIBLE);
			} else {
				mBindingDialog.btnDelete.setVisibility(View.GONE);
			}
		} else {
			InvitationEditScreenBinding editScreenBinding = (InvitationEditScreenBinding) DataBindingUtil.setContentView(this, R.layout.invitation_edit_screen);
			mBinding = editScreenBinding.conInvitationEdit;

			mBinding.btnClose.setOnClickListener(v -> finish());

			// Tapping the emoji control on the first-name field opens the contact picker; the
			// listener returns a value, so null is returned.
			mBinding.edtFirstName.setOnEmojiClickListener(() -> {
				onPickContactDataClicked(null);
				return null;
			});
			mValidators.addNotEmptyValidator(mBinding.edtFirstName.getEditTextView());
			mValidators.addNotEmptyValidator(mBinding.edtEmailOrPhone.getEditTextView());
			mBinding.btnDelete.setOnClickListener(v -> onDeleteClicked(null));

			if (mInvitationMetaId != null) {
				mBinding.btnDelete.setVisibility(View.VISIBLE);
			} else {
				mBinding.btnDelete.setVisibility(View.GONE);
			}
		}

		// Hides the inherited save action, since sending happens through this class's own send
		// controls.
		setSaveVisible(false);
		mValidators.addListener(this);

		if (mDisplayAsDialog) {
			mBindingDialog.edtEmailOrPhone.setHint(R.string.invitation_edit_edtEmailOrPhone_hint);
		} else {
			// Screen mode uses one field for both email and phone, so the phone-only container
			// stays hidden here and again in onDataLoaded.
			mBinding.conSmsOnlyPhone.setVisibility(View.GONE);
			mBinding.edtEmailOrPhone.getEditTextView().setHint(R.string.invitation_edit_edtEmailOrPhone_hint);
		}
	}

	/**
	 * The delete menu mirrors the delete button and is inflated only in edit mode.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mInvitationMetaId != null) {
			getMenuInflater().inflate(R.menu.invite_edit, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_delete) {
			onDeleteClicked(null);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// Create mode has nothing to fetch, so loading is reported done at once.
		if (mInvitationMetaId == null) {
			notifyDataLoaded();
		} else {
			CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			// The result holder is filled when the request completes, which is why the list is
			// read through getCurrent inside the callback rather than here.
			final CacheResult<List<IInvitation>> invitationList = DataAccessFactory.getDataAccess().getInvitationList(cacheRequest, CacheControl.NETWORK, mFamilyScope);
			cacheRequest.addCallback(new IFutureCallback<Boolean>() {
				@Override
				public void onResult(Boolean fromNetwork) {
					// A null flag means no usable outcome, so the callback does nothing.
					if (fromNetwork == null) {
						return;
					}
					if (isDataLoaded()) {
						// Make sure we cannot be called twice
						return;
					}

					// Get the invitation being edited
					for (IInvitation invitation : invitationList.getCurrent()) {
						if (invitation.getMetaId().equals(mInvitationMetaId)) {
							mInvitation = invitation;
							break;
						}
					}
					// The invitation no longer exists in the fresh list, so the user is told and
					// the screen closes without calling notifyDataLoaded.
					if (mInvitation == null) {
						longToast(R.string.common_exception_modelDoesNotExist);
						finish();
						return;
					}

					// Defaulting a null status to PENDING keeps the switch in onDataLoaded from
					// receiving null, since switching on a null enum throws NullPointerException.
					if (mInvitation.getInvitationStatus() == null) {
						mInvitation.setInvitationStatus(InvitationStatusEnum.PENDING);
					}
					notifyDataLoaded();
				}

				@Override
				public void onException(Exception e) {
					onLoadDataException(e);
				}
			});
			// Started only after the callback is attached, so its result cannot arrive before a
			// listener exists.
			cacheRequest.doIt();
		}
	}

	/**
	 * Fills the fields once loading is done. In edit mode it also shows the invitation's delivery
	 * status as field errors.
	 */
	@Override
	public void onDataLoaded() {
		if (mInvitationMetaId == null) {
			if (getIntent().hasExtra(EXTRA_FIRST_NAME)) {
				String name = getIntent().getStringExtra(EXTRA_FIRST_NAME);
				// Clearing and then appending leaves the cursor after the prefilled name rather
				// than at the start.
				mBinding.edtFirstName.setText(null);
				mBinding.edtFirstName.getEditTextView().append(name);
			}
		} else {
			if (mInvitation.getFirstname() != null) {
				if (mDisplayAsDialog) {
					mBindingDialog.edtFirstName.append(mInvitation.getFirstname());
				} else {
					mBinding.edtFirstName.getEditTextView().append(mInvitation.getFirstname());
				}
			}
			if (mTxtIntro != null) {
				mTxtIntro.setText(getString(R.string.invitation_edit_intro, mInvitation.getFirstname()));
			}
			String invitedAtAddress = null;
			// Email takes priority: when the token has both an email and an SMS address, only the
			// email is shown.
			if (mInvitation.getToken().getEmail() != null) {
				invitedAtAddress = mInvitation.getToken().getEmail();
			} else if (mInvitation.getToken().getSms() != null) {
				invitedAtAddress = mInvitation.getToken().getSms();
			}
			// With no address on the token, screen mode hides the email/phone field; dialog mode
			// leaves it empty.
			if (invitedAtAddress == null) {
				if (!mDisplayAsDialog) {
					mBinding.edtEmailOrPhone.setVisibility(View.GONE);
					mBinding.conSmsOnlyPhone.setVisibility(View.GONE);
				}
			} else {
				if (mDisplayAsDialog) {
					mBindingDialog.edtEmailOrPhone.append(invitedAtAddress);
					mValidators.addNotEmptyValidator(mBindingDialog.edtEmailOrPhone);
				} else {
					mBinding.conSmsOnlyPhone.setVisibility(View.GONE);
					mBinding.edtEmailOrPhone.setVisibility(View.VISIBLE);
					mBinding.edtEmailOrPhone.getEditTextView().append(invitedAtAddress);
					mValidators.addNotEmptyValidator(mBinding.edtEmailOrPhone.getEditTextView());
				}
			}
			// Two levels: an invalid email or SMS address only marks the field, while a bounced or
			// deferred email also calls errorMessage in screen mode. For ERR_EMAIL_BOUNCED,
			// errorMessage becomes the bounced string and errorToDisplay becomes true; -1 is the
			// sentinel for no error.
			boolean errorToDisplay = false;
			int errorMessage = -1;
			switch (mInvitation.getInvitationStatus()) {
				case ERR_EMAIL_INVALID_ADDRESS:
					errorMessage = R.string.common_exception_apiEmailInvalid;
					break;
				case ERR_SMS_INVALID_ADDRESS:
					errorMessage = R.string.common_exception_apiMsisdnInvalid;
					break;
				case ERR_EMAIL_BOUNCED:
					errorMessage = R.string.invitation_edit_err_email_bounced;
					errorToDisplay = true;
					break;
				case ERR_EMAIL_DEFFERED:
					errorMessage = R.string.invitation_edit_err_email_deffered;
					errorToDisplay = true;
					break;
				default:
					break;
			}
			if (errorMessage != -1) {
				if (mDisplayAsDialog) {
					mBindingDialog.edtEmailOrPhone.setError(getString(errorMessage));
				} else {
					mBinding.edtEmailOrPhone.getEditTextView().setError(getString(errorMessage));

					// In screen mode the same error is also set on the phone suffix view.
					mBinding.edtPhoneSuffix.setError(getString(errorMessage));
				}
			}
			if (errorToDisplay && !mDisplayAsDialog) {
				errorMessage(errorMessage);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The media picker sees every result regardless of request code, before this class's own
		// cases.
		if (mMediaPicker != null) {
			mMediaPicker.onActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {
			case REQUEST_PICK_CONTACT_DATA:
				if (resultCode == RESULT_OK) {
					// The picked contact arrives as a Serializable under
					// ContactDataPickActivity.EXTRA_RESULT; cancelled picks are ignored.
					ContactData contactData = (ContactData) data.getSerializableExtra(ContactDataPickActivity.EXTRA_RESULT);
					onContactDataPicked(contactData);
				}
				break;
			case REQUEST_PASSWORD_DIALOG:
				// RESULT_FIRST_USER signals that the dialog returned inputs; each non-null input
				// replaces the stored login or password before a new invitation is sent.
				if (resultCode == RESULT_FIRST_USER) {
					if (data.getStringExtra(DialogActivity.EXTRA_INPUT1) != null) {
						mCurrentInvitationForPassword.login = data.getStringExtra(DialogActivity.EXTRA_INPUT1);
					}
					if (data.getStringExtra(DialogActivity.EXTRA_INPUT2) != null) {
						mCurrentInvitationForPassword.password = data.getStringExtra(DialogActivity.EXTRA_INPUT2);
					}
					sendInvitation();
				}
				break;
			default:
				break;
		}
	}

	// ///////////
	// BUTTONS CLICKS
	// ///////////
	public void onRootClicked(View v) {
		finish();
	}

	/**
	 * Sends through onSave, so it gets the same validation as the dialog's send button.
	 */
	public void onSendClicked(View v) {
		onSave();
	}

	public void onAvatarClicked(View v) {
	}

	/**
	 * showErrors returning false means a validator failed, and nothing is sent; a known MetaId
	 * then chooses resend over create.
	 */
	@Override
	protected void onSave() {
		if (!mValidators.showErrors()) {
			return;
		}
		if (mInvitationMetaId != null) {
			resendInvitation();
		} else {
			sendInvitation();
		}
	}


	/**
	 * Trimmed text of whichever email/phone field the current mode uses. onInvitationSuccess and
	 * sendSms call it again later, so they see the field's text at that moment.
	 */
	private String getEmailOrPhone() {
		if (mDisplayAsDialog) {
			return mBindingDialog.edtEmailOrPhone.getText().toString().trim();
		} else {
			return mBinding.edtEmailOrPhone.getEditTextView().getText().toString().trim();
		}
	}

	/**
	 * Queues an update of the existing invitation with the edited address, first name and optional
	 * picture, then a resend, then an invitation list refresh. All three are registered on
	 * request, which cacheRequest wraps, and none is sent until doIt runs at the end. The callback
	 * then either shows the error, opens the SMS composer with the returned link, or finishes as a
	 * success.
	 */
	private void resendInvitation() {
		final IApiClientRequest request = ApiClientRequestFactory.newRequest();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		String invitationEmail = null;
		String invitationMobile = null;

		String emailOrPhone = getEmailOrPhone();
		if (!TextUtils.isEmpty(emailOrPhone)) {
			if (emailOrPhone.contains("@")) {
				invitationEmail = emailOrPhone;
			} else {
				invitationMobile = emailOrPhone;
			}
		}

		// SMS resend only when a mobile number was classified; an email or empty input resends by
		// email.
		boolean resendBySms = !TextUtils.isEmpty(invitationMobile);

		// Empty string is the default when neither binding yields text; the dialog field is read
		// first when it exists.
		String firstname = "";
		if (mBindingDialog != null && mBindingDialog.edtFirstName.getText() != null) {
			firstname = mBindingDialog.edtFirstName.getText().toString().trim();
		} else {
			if (mBinding != null && mBinding.edtFirstName.getEditTextView().getText() != null) {
				firstname = mBinding.edtFirstName.getEditTextView().getText().toString().trim();
			}
		}

		// compute picture, if any
		FizFile picture = null;
		// A picked file is sent as is; its IOException becomes an AssertionError, which is
		// unchecked and ends this method.
		if (mMediaPicker != null && mMediaPicker.getPickedFile() != null) {
			try {
				File pickedFile = mMediaPicker.getPickedFile();
				picture = new FizFile(pickedFile, "image/jpeg");
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		} else if (mAvatarBitmap != null) {
			try {
				// Convert the bitmaps into a FizFormat so the avatar can be uploaded
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// The bitmap is compressed once into memory, and the supplier returns a new stream
				// over the same bytes on each openStream call, so the upload can be read more than
				// once.
				mAvatarBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);

				final byte[] compressedbyte = bos.toByteArray();
				FizFile.FizFileInputSupplier input = new FizFile.FizFileInputSupplier() {
					@Override
					public InputStream openStream() throws IOException {
						return new ByteArrayInputStream(compressedbyte);
					}
				};
				picture = new FizFile("avatar.jpg", "image/jpeg", input, (long) compressedbyte.length);
			} catch (Throwable t) {
				Log.w(t, "resendInvitation");
			}
		}
		// send invitation
		request.getStub(IFamilyApiFutured.class).updateInvitation(mInvitationMetaId, invitationEmail, invitationMobile, null, null, null, firstname, picture);
		// Kept so the callback can read the resend's own exception or InvitationSendingBean after
		// the whole request has finished.
		final FutureResult<InvitationSendingBean> resendInvitationResult =
				request.getStub(IFamilyApiFutured.class).resendInvitation(mInvitationMetaId, resendBySms);
		// update invitation list cache
		dataAccess.getInvitationList(cacheRequest, CacheControl.NETWORK, mFamilyScope);

		// Set before the request runs, so the caller gets RESULT_OK whatever the outcome.
		setResult(RESULT_OK);


		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean fromNetwork) {
				// Moved to the UI thread because it shows dialogs and may start the SMS activity.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The raw exception message is shown, not a mapped string as in
						// makeRequest.
						if (resendInvitationResult.getException() != null) {
							NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
									.title(R.string.common_error)
									.message(resendInvitationResult.getException().getMessage())
									.positiveButton(R.string.common_ok)
									.show(thiz);
						} else if (resendBySms) {
							InvitationSendingBean invitationSendingBean = resendInvitationResult.getResult();
							// Without a sending bean there is no link to text, so nothing more
							// happens.
							if (invitationSendingBean == null) {
								return;
							}
							String messageSms = invitationSendingBean.getInvitationLink().toString();
							sendSms(messageSms);
						} else {
							// Passes false so no extra toast is shown; the builder's success
							// message covers the email case.
							onInvitationSuccess(false);
						}
					}
				});
			}

			@Override
			public void onException(Exception e) {

			}
		};

		RequestWithDialog.Builder requestDialogBuilder =
				RequestWithDialog.getBuilder()
						.messageOngoing(resendBySms ? R.string.invitation_wizard_generating : R.string.invitation_wizard_sending)
						.callback(callback);
		// Only the email path gets a success message and finishOnSuccess; the SMS path must keep
		// the activity alive so sendSms can launch the composer, and sendSms finishes it
		// afterwards.
		if (!resendBySms) {
			requestDialogBuilder
					.messageSuccess(R.string.invitation_wizard_send_success)
					.successType(TaskDialog.Type.SENT);

			requestDialogBuilder.finishOnSuccess(true);
		}
		requestDialogBuilder.messageFail()
				.build()
				.doIt(thiz, cacheRequest);
	}

	/**
	 * Attaches the result handling for a new invitation to cacheRequest, starts it, then swaps the
	 * screen-mode send button for a spinner. Both callbacks restore the button text and hide the
	 * spinner. Success counts only when fromNetwork is TRUE; then the SMS path stores the sending
	 * bean and opens the composer, and other paths finish as a success.
	 */
	private void makeRequest(CacheRequest cacheRequest, final boolean composerUsed, final FutureResult<InvitationSendingBean> sendNewInvitationResult) {
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean fromNetwork) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mBinding != null) {
							mBinding.btnSend.setText(R.string.invitation_edit_btnSend_invite);
							mBinding.progress.setVisibility(View.GONE);
						}
						if (sendNewInvitationResult.getException() != null) {
							// GlobalExceptionHandler maps the exception to a string resource; 0
							// means no mapping, so the generic error is used.
							int messageId = GlobalExceptionHandler.get().getMessageForException(sendNewInvitationResult.getException());
							if (messageId == 0) {
								messageId = R.string.common_error;
							}
							NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
									.title(R.string.common_error)
									.message(messageId)
									.positiveButton(R.string.common_ok)
									.show(thiz);
						} else if (Boolean.TRUE.equals(fromNetwork)) {
							if (composerUsed && sendNewInvitationResult != null && sendNewInvitationResult.getResult() != null) {
								// Stored so that sendSms can cancel this newly created invitation
								// if the composer cannot be started.
								mSmsInvitationSendingBean = sendNewInvitationResult.getResult();
								String messageSms = mSmsInvitationSendingBean.getInvitationLink().toString();
								sendSms(messageSms);
							} else {
								onInvitationSuccess(false);
							}
						}
					}
				});
			}

			@Override
			public void onException(Exception exception) {
				// Request-level failures show only the generic error, without the send result's
				// exception.
				runOnUiThread(() -> {
					if (mBinding != null) {
						mBinding.btnSend.setText(R.string.invitation_edit_btnSend_invite);
						mBinding.progress.setVisibility(View.GONE);
					}
					errorMessage(R.string.common_error);
				});
			}
		});
		cacheRequest.doIt();

		// Runs after doIt, on the calling thread, so the spinner shows while the request is under
		// way.
		if (mBinding != null) {
			mBinding.btnSend.setText("");
			mBinding.progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Set only in makeRequest's SMS branch; sendSms reads it to choose between cancelling the
	 * invitation and just showing an error.
	 */
	protected InvitationSendingBean mSmsInvitationSendingBean;

	/**
	 * Read in the password-dialog branch of onActivityResult, which writes the returned login and
	 * password into it.
	 */
	private Invitation mCurrentInvitationForPassword;


	/**
	 * Builds the upload picture from the Invitation: its file takes priority, a bitmap is
	 * compressed as in resendInvitation, and the result is null when neither is set or the bitmap
	 * conversion fails.
	 */
	private FizFile getPictureFromInvitation(Invitation invitation) {
		FizFile picture = null;
		if (invitation.pictureFile != null) {
			try {
				return new FizFile(invitation.pictureFile, "image/jpeg");
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		} else if (invitation.pictureBitmap != null) {
			try {
				// Convert the bitmaps into a FizFormat so the avatar can be uploaded
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				invitation.pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);

				final byte[] compressedbyte = bos.toByteArray();
				FizFile.FizFileInputSupplier input = new FizFile.FizFileInputSupplier() {
					@Override
					public InputStream openStream() throws IOException {
						return new ByteArrayInputStream(compressedbyte);
					}
				};
				return new FizFile("avatar.jpg", "image/jpeg", input, (long) compressedbyte.length);
			} catch (Throwable t) {
				Log.w(t, "sendInvitation");
			}
		}
		return picture;
	}

	/**
	 * Builds an Invitation from the form and records analytics events before the request runs, so
	 * they are logged whether or not the send succeeds. Role and user-defined role keep the
	 * Invitation object's defaults. One forced-network request carries the new invitation plus
	 * refreshes of the extended family and invitation lists.
	 */
	private void sendInvitation() {
		Invitation invitation = new Invitation();

		String emailOrPhone = getEmailOrPhone();
		if (!TextUtils.isEmpty(emailOrPhone)) {
			if (emailOrPhone.contains("@")) {
				invitation.email = emailOrPhone;
			} else {
				invitation.mobile = emailOrPhone;
			}
		}
		// SMS is chosen only when a mobile number was classified, using the same "@" rule as
		// resendInvitation.
		boolean sendBySms = !TextUtils.isEmpty(invitation.mobile);
		if (sendBySms) {
			AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.B_INVITATION_COMPLETED, DralaDexEvent.Label.MANUAL_SMS_INVITATION, 1));
		} else {
			AnalyticsHelperFactory.get().trackEvent(new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.B_INVITATION_COMPLETED, DralaDexEvent.Label.MANUAL_EMAIL_INVITATION, 1));
		}
		AnalyticsHelperFactory.get().trackEvent(new AdjustEvent(AdjustEvent.EventEnum.Invite_member));

		String contactType = sendBySms ? "sms" : "email";
		AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.FamilyInviteSent(contactType));

		String firstname = "";
		if (mBindingDialog != null && mBindingDialog.edtFirstName.getText() != null) {
			firstname = mBindingDialog.edtFirstName.getText().toString().trim();
		} else if (mBinding != null && mBinding.edtFirstName.getEditTextView().getText() != null) {
			firstname = mBinding.edtFirstName.getEditTextView().getText().toString().trim();
		}
		invitation.firstName = firstname;

		if (mMediaPicker != null && mMediaPicker.getPickedFile() != null) {
			invitation.pictureFile = mMediaPicker.getPickedFile();
		} else if (mAvatarBitmap != null) {
			invitation.pictureBitmap = mAvatarBitmap;
		}

		Boolean skipChecks = false;
		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// forceNetworkCall makes the queued calls go to the network; the list refreshes share the
		// request so both caches update together with the send.
		ICacheRequestNet<NetworkCacheRunnableImpl> cacheRequest = DataAccessFactory.newCacheRequestBuilder(request).forceNetworkCall().build();
		// Refresh the family and invitation lists in the same request
		dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
		dataAccess.getInvitationList(cacheRequest, CacheControl.NETWORK);

		// The sendNewInvitation future is created as an argument, so it is registered on request
		// before makeRequest attaches the callback and starts it.
		makeRequest(
				cacheRequest,
				sendBySms,
				request.getStub(IFamilyApiFutured.class).sendNewInvitation(
						invitation.email,
						invitation.mobile,
						null,
						invitation.role,
						null,
						invitation.userDefinedRole,
						invitation.firstName,
						getPictureFromInvitation(invitation),
						sendBySms,
						skipChecks)
		);
	}

	/**
	 * Logs a completion event classified from the field's current text, skipped when it is empty,
	 * then returns RESULT_OK and closes. Both calls in this class pass false, so the toast is not
	 * shown from them.
	 */
	private void onInvitationSuccess(boolean sms) {
		boolean emailInvite = getEmailOrPhone().contains("@");
		if (!getEmailOrPhone().isEmpty()) {
			if (emailInvite) {
				AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.INVITE_MEMBER, Event.Action.B_INVITATION_COMPLETED, Event.Label.MANUAL_EMAIL_INVITATION));
			} else {
				AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.INVITE_MEMBER, Event.Action.B_INVITATION_COMPLETED, Event.Label.MANUAL_SMS_INVITATION));
			}
		}

		if (sms) {
			longToast(R.string.invitation_wizard_send_success);
		}
		// responsive ux
		setResult(RESULT_OK);
		// quit
		finish();
	}

	/**
	 * Without telephony only an error dialog appears and the activity stays open. Otherwise it
	 * opens an smsto: intent addressed to the current email/phone text, with the link formatted
	 * into the body string.
	 */
	public void sendSms(String messageSms) {
		if (!EnvironmentUtil.hasTelephony(thiz)) {
			AlertDialogFragment.newInstance(0)
					.title(R.string.common_error)
					.message(R.string.invitation_sms_noTelephony_message)
					.positiveButton(R.string.common_ok)
					.show(thiz);
		} else {
			Intent intentSMS = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getEmailOrPhone()));
			intentSMS.putExtra("sms_body", getString(R.string.invitation_sms_body, messageSms));
			try {
				// The activity finishes only when the composer starts; if starting it throws, a
				// newly created invitation is cancelled and the user is told.
				startActivity(intentSMS);
				finish();
			} catch (Exception e) {
				// A stored bean means a new invitation was created in this session, so it is
				// cancelled on the server; otherwise only the failure message is shown.
				if (mSmsInvitationSendingBean != null) {
					cancelInvitation(mSmsInvitationSendingBean);
				} else {
					errorMessage(R.string.invitation_wizard_send_sms_fail_single);
				}
			}
		}
	}

	/**
	 * Cancels the invitation named in the bean by its MetaId. Both callbacks show the same SMS
	 * failure message, so the user sees it whether or not the cancellation succeeded.
	 */
	private void cancelInvitation(InvitationSendingBean bean) {
		MetaId invitationId = bean.getInvitation().getMetaId();
		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		request.getStub(IFamilyApiFutured.class).cancelInvitation(invitationId, null);
		IFutureCallback<Boolean> futureCallback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean fromNetwork) {
				errorMessage(R.string.invitation_wizard_send_sms_fail_single);
			}

			@Override
			public void onException(Exception exception) {
				errorMessage(R.string.invitation_wizard_send_sms_fail_single);
			}
		};
		RequestWithDialog.getBuilder()
				.messageOngoing()
				.callback(futureCallback)
				.build()
				.doIt(thiz, request);
	}

	// ///////////
	// INTERFACE IMPLEMENTATIONS
	// ///////////

	@Override
	public void onDismiss() {
	}

	@Override
	public void onPositiveButtonClick() {
	}

	@Override
	public void onPositiveButtonClick(String input1, String input2) {
	}

	@Override
	public void onPositiveButtonClick(String selectedAvatarURL) {
	}

	@Override
	public void onNegativeButtonClick() {
	}


	// ///////////
	// ON CLICKS
	// ///////////

	public void onPickContactDataClicked(View v) {
		// If the contacts permission is missing it is requested, and onRequestPermissionsResult
		// opens the picker once it has been granted.
		if (PermissionManager.checkPermission(thiz, FWPermission.CONTACT)) {
			startActivityForResult(new Intent(thiz, ContactDataPickActivity.class), REQUEST_PICK_CONTACT_DATA);
		} else {
			PermissionManager.askPermissionAndroid(
					thiz, FWPermission.CONTACT, PERMISSION_REQUEST_PICK_CONTACT_DATA);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST_PICK_CONTACT_DATA) {
			// Checks the permission again instead of reading grantResults; the picker opens only
			// if it is now held.
			if (PermissionManager.checkPermission(thiz, FWPermission.CONTACT)) {
				startActivityForResult(new Intent(thiz, ContactDataPickActivity.class), REQUEST_PICK_CONTACT_DATA);
			}
		} else if (requestCode == REQUEST_PERMISSION_FOR_PHOTODIALOG) {
			PermissionManager.checkPermission(thiz, FWPermission.STORAGE);
		}

	}

	/**
	 * Writes only to mBinding, the screen layout where the picker is offered. The email is
	 * preferred over the phone number, and each field is cleared and then appended so the cursor
	 * ends after the text.
	 */
	protected void onContactDataPicked(ContactData contactData) {
		mBinding.edtFirstName.setText(null);
		if (contactData.name != null) {
			mBinding.edtFirstName.getEditTextView().append(contactData.name);
		}
		String emailOrPhone = contactData.email != null ? contactData.email : contactData.phoneNumber;

		mBinding.edtEmailOrPhone.setText(null);
		mBinding.edtEmailOrPhone.getEditTextView().append(emailOrPhone);
	}

	/**
	 * Hides the keyboard and asks for confirmation; only OK calls onDelete, and cancel just
	 * dismisses because its listener is null.
	 */
	public void onDeleteClicked(View v) {
		KeyboardUtil.hideKeyboard(thiz);

		MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
		alertDialogBuilder.setTitle(R.string.common_delete);
		alertDialogBuilder.setMessage(getDeleteConfirmDialogMessage());
		alertDialogBuilder.setPositiveButton(R.string.common_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						onDelete();
					}
				}
		);
		alertDialogBuilder.setNegativeButton(R.string.common_cancel, null);
		alertDialogBuilder.show();
	}

	/**
	 * Overridable hook for the confirmation text.
	 */
	protected CharSequence getDeleteConfirmDialogMessage() {
		return getText(R.string.invitation_detail_delete_confirm);
	}

	/**
	 * Queues the delete and a list refresh on one request, so the cache reflects the deletion.
	 * RequestWithDialog shows progress, success or failure and closes the screen on success, and
	 * RESULT_OK is set right after the request is started.
	 */
	protected void onDelete() {
		// execute
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		dataAccess.invitationDelete(cacheRequest, mInvitationMetaId);

		// update the cache
		dataAccess.getInvitationList(cacheRequest, CacheControl.NETWORK, mFamilyScope);

		// make and display request
		RequestWithDialog.getBuilder()
				.messageOngoing(R.string.invitation_detail_deleting)
				.messageSuccess(R.string.invitation_detail_delete_success)
				.messageFail(R.string.invitation_detail_delete_fail)
				.finishOnSuccess(true)
				.build()
				.doIt(thiz, cacheRequest);
		// responsive ux
		setResult(RESULT_OK);
	}
}
