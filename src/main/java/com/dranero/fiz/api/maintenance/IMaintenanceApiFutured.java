/*
 * Mirrors IMaintenanceApi method for method, in the same order and with the same parameter types,
 * but every result comes wrapped in a FutureResult with primitive returns boxed, so boolean
 * becomes Boolean. Its parameters carry no @Encodable names and the type has no @ApiInterface, so
 * of the two interfaces only the other one holds the encoded names.
 */
package com.dranero.fiz.api.maintenance;

import com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean;
import com.dranero.fiz.api.billing.CreditPaymentMigratedStateEnum;
import com.dranero.fiz.core.codec.FutureResult;

/**
 * API to do general operations
 *
 */
public interface IMaintenanceApiFutured {
	public FutureResult<String> checki18n();

	/**
	 * stopOnError stays a primitive boolean, as in the method this mirrors, so it cannot be left
	 * out, while the two ids and the filter are declared nullable there.
	 */
	public FutureResult<Boolean> paymentMigrationEngineStart(Long creditPaymentTypeToMigrate, Long creditIdToMigrate,
			boolean stopOnError, CreditPaymentMigratedStateEnum filterMigrationState);

	public FutureResult<Boolean> paymentMigrationEngineStop();

	public FutureResult<String> paymentMigrationEngineGetStatus();

	public FutureResult<Boolean> alarmCleanerStart(Long alarmIdToFix, boolean stopOnError);

	public FutureResult<Boolean> alarmCleanerStop();

	public FutureResult<String> alarmCleanerGetStatus();

	public FutureResult<Boolean> hibernate(String password);

	public FutureResult<Boolean> migratemimetype(String password);

	public FutureResult<Boolean> migrateToCloud(String password);

	public FutureResult<Boolean> migrateDisplayName(String password);

	public FutureResult<String> repairmessagemediapointedby(String password, int count);

	public FutureResult<Boolean> cleanfiler(String password);

	public FutureResult<Boolean> generateLegacyBirthdays();

	/**
	 * maxiter stays a primitive int while dryrun is a Boolean wrapper, matching the declaration
	 * this mirrors.
	 */
	public FutureResult<CleanResultBean> fillreso(String password, Boolean dryrun, int maxiter);

	public FutureResult<CleanResultBean> filloneReso(String password, Boolean dryrun, long mediaContentId);

	public FutureResult<CleanResultBean> cleanMediaWithoutFile(String password, Boolean dryrundelete);

	public FutureResult<CleanResultBean> cleanUnaccessibleMediaContent(String password, Boolean dryrundelete);

	public FutureResult<CleanResultBean> cleanOldThumbnails(String password, Boolean dryrundelete);

	public FutureResult<Boolean> gcforallfamily(String password, Boolean dryrundelete);

	public FutureResult<CleanResultBean> cleanUnaccessibleFile(String password, Boolean dryrundelete);

	/**
	 * The thumbnail migration trio resolves to BackgroundThreadStatusBean, whereas the other
	 * start, stop and status trios resolve to Boolean or String.
	 */
	public FutureResult<BackgroundThreadStatusBean> mediaMigrationThumbnails(boolean isAccount, Long startFamilyId,
			Long numberToProcess);

	public FutureResult<BackgroundThreadStatusBean> mediaMigrationThumbnailsStatus();

	public FutureResult<BackgroundThreadStatusBean> mediaMigrationThumbnailsStop();

	public FutureResult<Boolean> transformEmailIdentifierToLowercase(String password);

	public FutureResult<Boolean> sendDailyBrief();

	public FutureResult<Boolean> cleanAlarmStateOne(String password, Long alarmId, Integer bucketNb);

	public FutureResult<String> paymentUpdateRefundDate();
}
