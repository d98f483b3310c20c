/*
 * Works out which edit or delete choices a recurring item allows at a given occurrence, then turns
 * the chosen one into objects to update and delete. listUpdateOption and listDeleteOption derive
 * the allowed options from the occurrence range that EventTool gives, with the upper bound
 * exclusive. prepareDelete and prepareUpdate check the caller's choice against those lists, change
 * the persisted object's RecurrencyDescriptor in place, and return a Result. For OnlyOne and
 * OnlyAfter, prepareUpdate calls prepareDelete to trim the original series, while a clone from the
 * Cloner carries the new data.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Supplier;

public class HasRecurrencyExceptionHelper {



	/**
	 * Sets the caller must persist as updates and as deletions, plus the object that receives the
	 * new data. The constructor takes toUpdate before toDelete, which is the reverse of the field
	 * order.
	 */
	public static class Result<T> {
		public final Set<T> toDelete;
		public final Set<T> toUpdate;
		public final T newToUpdate;
		public final boolean newToUpdateIsAClone;

		public Result(Set<T> toUpdate, Set<T> toDelete, T newToUpdate, boolean clone) {
			this.toDelete = toDelete;
			this.toUpdate = toUpdate;
			this.newToUpdate = newToUpdate;
			newToUpdateIsAClone = clone;
		}
	}

	@FunctionalInterface
	public interface Cloner<T extends IHasRecurrencyException> {

		/**
		 * Builds a copy of the persisted object for the given occurrence; prepareUpdate then
		 * overwrites its start and end with that occurrence's dates.
		 */
		public T cloneForRecurrency(T persitedObj_, Integer occurenceId_);
	}



	/**
	 * Only event and budgetTransaction ids carry an index, as a Long narrowed to int; any other
	 * type throws. Null content gives null, which listUpdateOption and prepareUpdate treat as the
	 * whole series.
	 */
	public Integer getOccurenceIdx(MetaId refId_) {
		Integer occurenceIdx;
		switch (refId_.getType()) {
		case event:
		case budgetTransaction:
			Long occurenceIdx_ = (Long) refId_.getMetaContent();
			if (occurenceIdx_ == null) {
				occurenceIdx = null;
			} else {
				occurenceIdx = occurenceIdx_.intValue();
			}
			break;
		default:
			throw new FizRuntimeException("Id " + refId_ + " has no recurrency coded, need to complete getOccurrenceIdx code");
		}
		return occurenceIdx;
	}

	/**
	 * iHasRec_ holds the requested change and currentRec_ the stored series. Options come in order
	 * of preference, and prepareUpdate uses the first as its default.
	 */
	public List<RecurrencyActionOptionEnum> listUpdateOption(Integer occurenceIdx_,
	        IHasRecurrency iHasRec_, IHasRecurrencyException currentRec_, TimeZone tz) {
		EventTool eTool = RecurToolFactory.getEventTool();
		RecurrencyDescriptor itsDesc = currentRec_.getRecurrencyDescriptor();
		if (occurenceIdx_ == null
				|| itsDesc.getRecurrency() == RecurrencyEnum.NONE) {
			return List.of(RecurrencyActionOptionEnum.All);
		}
		// When a series ends only by date, the exclusive upper bound of its range is written back
		// as the end occurrence, so currentRec_'s descriptor is changed here.
		if (itsDesc.getEndOccurence() == null && itsDesc.getEndDate() != null) {
			int endOccurence_ = eTool.getOccurencesRange(currentRec_, tz)[1];
			itsDesc.setEndOccurence(endOccurence_);
		}
		boolean recurrencyIsChanged = false;
		// A null recurrency in the request means no change of recurrency was asked for.
		if (iHasRec_.getRecurrencyDescriptor().getRecurrency() == null) {
			recurrencyIsChanged = false;
		} else {
			recurrencyIsChanged = !iHasRec_.getRecurrencyDescriptor().isTheSame(itsDesc);
		}

		// The recurrence is moved to the edited occurrence to get its own from and to. A null
		// field in the request counts as unchanged.
		AIntervalRecurrent ihr = RecurToolFactory.getIntervalRecurrentFactory().newIntervalRecurrent(currentRec_, tz);
		ihr.moveToOccurence(occurenceIdx_);
		boolean dateIsChanged = iHasRec_.getAllDay() != null && !iHasRec_.getAllDay().equals(currentRec_.getAllDay())
		        || iHasRec_.getStartDate() != null && !iHasRec_.getStartDate().equals(ihr.getFrom())
		        || iHasRec_.getEndDate() != null && !iHasRec_.getEndDate().equals(ihr.getTo())
		;

		int[] range = RecurToolFactory.getEventTool().getOccurencesRange(currentRec_, tz);
		// At the first occurrence OnlyAfter is never offered, and a recurrency change allows only
		// All.
		if (range[0] == occurenceIdx_) {
			if (recurrencyIsChanged) {
				return List.of(RecurrencyActionOptionEnum.All);
			}
			return List.of(RecurrencyActionOptionEnum.All, RecurrencyActionOptionEnum.OnlyOne);
		}

		// Last occurrence, for example index 4 with range {0,5}; any change of recurrency or dates
		// leaves only OnlyOne.
		if (range[1] == occurenceIdx_ + 1) {
			if (recurrencyIsChanged || dateIsChanged) {
				return List.of(RecurrencyActionOptionEnum.OnlyOne);
			}
			return List.of(RecurrencyActionOptionEnum.All, RecurrencyActionOptionEnum.OnlyOne);
		}
		// Reached only for an index that is neither first nor last, so a range of at most one
		// occurrence gives All.
		if (range[1] - range[0] <= 1) {
			return List.of(RecurrencyActionOptionEnum.All);
		}
		// In the middle of the series, a recurrency change allows only OnlyAfter, and a date
		// change rules out All.
		if (recurrencyIsChanged) {
			return List.of(RecurrencyActionOptionEnum.OnlyAfter);
		}
		if (dateIsChanged) {
			return List.of(RecurrencyActionOptionEnum.OnlyOne, RecurrencyActionOptionEnum.OnlyAfter);
		}
		return List.of(RecurrencyActionOptionEnum.All, RecurrencyActionOptionEnum.OnlyOne, RecurrencyActionOptionEnum.OnlyAfter);
	}

	/**
	 * A null index on a recurring object means the whole series. A non-recurring object gets
	 * AndParent as well when it is an exception of another object.
	 */
	public List<RecurrencyActionOptionEnum> listDeleteOption(Integer occurenceIdx_, IHasRecurrencyException hasRec_, TimeZone tz) {
		RecurrencyDescriptor itsDesc = hasRec_.getRecurrencyDescriptor();
		if (occurenceIdx_ == null
				&& itsDesc.getRecurrency() != RecurrencyEnum.NONE) {
			return List.of(RecurrencyActionOptionEnum.All);
		}

		if (itsDesc.getRecurrency() == RecurrencyEnum.NONE) {
			if (hasRec_.getRecurrencyExceptionOfId() == null) {
				return Arrays.asList(RecurrencyActionOptionEnum.All);
			}
			return Arrays.asList(RecurrencyActionOptionEnum.All, RecurrencyActionOptionEnum.AndParent);
		}

		int[] range = RecurToolFactory.getEventTool().getOccurencesRange(hasRec_, tz);
		// Example: range {0,5} at index 2 keeps all three options, while range {0,1} at index 0
		// keeps only All. All stays first, so prepareDelete defaults to it.
		List<RecurrencyActionOptionEnum> result = new ArrayList<RecurrencyActionOptionEnum>();
		result.add(RecurrencyActionOptionEnum.All);
		result.add(RecurrencyActionOptionEnum.OnlyAfter);
		result.add(RecurrencyActionOptionEnum.OnlyOne);
		if (range[0] == occurenceIdx_) {
			result.remove(RecurrencyActionOptionEnum.OnlyAfter);
		}
		if (range[1] == occurenceIdx_ + 1) {
			result.remove(RecurrencyActionOptionEnum.OnlyAfter);
		}
		if (range[1] - range[0] <= 1) {
			result.remove(RecurrencyActionOptionEnum.OnlyOne);
		}
		return result;
	}

	public <T extends IHasMetaId & IHasRecurrencyException>
			Result<T> prepareDelete(RecurrencyActionOptionEnum action, T persistedObj,
					Integer occurenceIdx_, TimeZone tz_,
					Supplier<Collection<T>> allRecurrentEvent) {
		IHasRecurrency hasRec_ = persistedObj;
		RecurrencyDescriptor itsDesc = hasRec_.getRecurrencyDescriptor();
		// A plain object that is neither recurring nor an exception is deleted as it is, with
		// nothing to update.
		if (occurenceIdx_ == null
				&& itsDesc.getRecurrency() == RecurrencyEnum.NONE) {
			if (persistedObj.getRecurrencyExceptionOfId() == null) {
				return new HasRecurrencyExceptionHelper.Result<T>(Collections.emptySet(), Set.of(persistedObj), persistedObj, false);
			}
		}
		// Index 0 is used for a non-recurring exception or a recurring object given without an
		// index.
		if (occurenceIdx_ == null) {
			occurenceIdx_ = 0;
		}
		EventTool eTool = RecurToolFactory.getEventTool();
		List<RecurrencyActionOptionEnum> options = listDeleteOption(occurenceIdx_, persistedObj, tz_);

		// A null action takes the first option. OnlyOne falls back to All where it is not offered,
		// for example in a single-occurrence series, and any other choice that is not offered
		// throws.
		if (action == null) {
			action = options.get(0);
		} else {
			if (options.contains(action)) {
			} else if (action == RecurrencyActionOptionEnum.OnlyOne
					&& options.contains(RecurrencyActionOptionEnum.All)) {
				action = RecurrencyActionOptionEnum.All;
			} else {
				throw new FizApiInvalidParameterException("invalid delete option for this object : " + action);
			}
		}

		Set<T> toRemovePersistedEvent = new HashSet<T>();
		Set<T> toUpdatePersistedEvent = new HashSet<T>();

		// A local class, so the marker can call itself and add to the two sets above. It calls
		// allRecurrentEvent once per call, including recursive calls.
		class DeleteMarker {
			private void markExceptionAsToDelete(T currentPersistedObj,
					boolean targetIsOnlyExceptionOfHeadEvent_,
					Date afterThisDate) {
				Collection<T> allRecurrency = allRecurrentEvent.get();
				for (T other : allRecurrency) {
					boolean hasAnotherExceptionThanOriginal = false;
					// In AndParent mode the head series that this exception points to is removed,
					// and its own exceptions are marked in turn.
					if (targetIsOnlyExceptionOfHeadEvent_) {
						if (other.getMetaId().equals(currentPersistedObj.getRecurrencyExceptionOfId())) {
							toRemovePersistedEvent.add(other);
							markExceptionAsToDelete(other, false, afterThisDate);
						}
					}
					// Only non-recurring objects that point to currentPersistedObj are removed;
					// recurring objects are skipped.
					if (other.getRecurrencyDescriptor().getRecurrency() != RecurrencyEnum.NONE) {
						hasAnotherExceptionThanOriginal = true;
					}
					if (!currentPersistedObj.getMetaId().equals(other.getRecurrencyExceptionOfId())
							|| hasAnotherExceptionThanOriginal) {
						continue;
					}
					// With a cutoff, only exceptions that start strictly after it are removed.
					if (afterThisDate != null) {
						if (other.getStartDate().after(afterThisDate)) {
							toRemovePersistedEvent.add(other);
						}
					} else {
						toRemovePersistedEvent.add(other);
					}
				}
			}
		}

		DeleteMarker deleteMarker = new DeleteMarker();
		// The index is added to a sorted copy of the deleted occurrences before
		// EventTool.checkBuildRecurrencyEndDate runs on the changed descriptor.
		if (action == RecurrencyActionOptionEnum.OnlyOne) {

			Set<Integer> alreadyDeleted_ = itsDesc.getRecurrencyDeletedOccurence();
			SortedSet<Integer> newSet = new TreeSet<>(alreadyDeleted_);
			newSet.add(occurenceIdx_);
			itsDesc.setRecurrencyDeletedOccurence(newSet);

			eTool.checkBuildRecurrencyEndDate(hasRec_, tz_);
			toUpdatePersistedEvent.add(persistedObj);

		} else if (action == RecurrencyActionOptionEnum.OnlyAfter) {
			// The end becomes the exclusive occurrence index, so the series stops before this
			// occurrence. The end date read back after checkBuildRecurrencyEndDate is the cutoff
			// for removing later exceptions.
			itsDesc.setEndDate(null);
			itsDesc.setEndOccurence(occurenceIdx_);

			eTool.checkBuildRecurrencyEndDate(hasRec_, tz_);
			toUpdatePersistedEvent.add(persistedObj);
			deleteMarker.markExceptionAsToDelete(persistedObj, false, hasRec_.getRecurrencyDescriptor().getEndDate());
		} else if (action == RecurrencyActionOptionEnum.All) {
			toRemovePersistedEvent.add(persistedObj);
			deleteMarker.markExceptionAsToDelete(persistedObj, false, null);
		} else if (action == RecurrencyActionOptionEnum.AndParent) {
			toRemovePersistedEvent.add(persistedObj);
			deleteMarker.markExceptionAsToDelete(persistedObj, itsDesc.getRecurrency() == RecurrencyEnum.NONE, null);
		}
		// The rrule is cleared on every path that reaches this point, including All, where the
		// object is only removed.
		hasRec_.getRecurrencyDescriptor().setRrule(null);

		return new Result<T>(toUpdatePersistedEvent, toRemovePersistedEvent, persistedObj, false);
	}

	/**
	 * hasRec_ holds the requested change and persitedObj the stored series. A null index or a
	 * non-recurring object gives empty sets and the persisted object unchanged.
	 */
	public <T extends IHasMetaId & IHasRecurrencyException>
			Result<T> prepareUpdate(RecurrencyActionOptionEnum action,
					IHasRecurrency hasRec_,
					T persitedObj,
					Integer occurenceIdx_,
					TimeZone tz,
					Supplier<Collection<T>> allRecurrentEvent,
					Cloner<T> cloner
	) {
		if (occurenceIdx_ == null || persitedObj.getRecurrencyDescriptor().getRecurrency() == RecurrencyEnum.NONE) {
			return new Result<>(new HashSet<>(), new HashSet<>(), persitedObj, false);
		}
		EventTool eTool = RecurToolFactory.getEventTool();
		List<RecurrencyActionOptionEnum> options = listUpdateOption(occurenceIdx_, hasRec_, persitedObj, tz);

		// Unlike prepareDelete, there is no fallback: a choice that is not offered throws, and the
		// message lists the valid options.
		if (action == null) {
			action = options.get(0);
		} else {
			if (options.contains(action)) {
			} else {
				throw new FizApiInvalidParameterException("invalid update option for this event : " + action + " , valid options are : " + options);
			}
		}
		Set<T> toRemovePersistedEvent = new HashSet<T>();
		Set<T> toUpdatePersistedEvent = new HashSet<T>();

		T newToUpdate = persitedObj;
		boolean newToUpdateIsAClone = false;

		// The clone takes this occurrence's dates, and prepareDelete adds this index to the
		// original's deleted occurrences.
		if (action == RecurrencyActionOptionEnum.OnlyOne) {
			newToUpdate = cloner.cloneForRecurrency(persitedObj, occurenceIdx_);
			setOccurenceDates(newToUpdate, tz, occurenceIdx_);

			newToUpdateIsAClone = true;
			Result<T> result = prepareDelete(
					action,
					persitedObj,
					occurenceIdx_,
					tz,
					allRecurrentEvent
			);
			toUpdatePersistedEvent.addAll(result.toUpdate);
			toRemovePersistedEvent.addAll(result.toDelete);

			// When recurrencyChangeWorthUpdatingDate holds for the requested and cloned
			// descriptors, the request's descriptor is replaced by one with recurrency NONE.
			if (eTool.recurrencyChangeWorthUpdatingDate(hasRec_.getRecurrencyDescriptor(),
					newToUpdate.getRecurrencyDescriptor())) {
				RecurrencyDescriptor emptyDesc = new RecurrencyDescriptor(RecurrencyEnum.NONE);
				hasRec_.setRecurrencyDescriptor(emptyDesc);
			}

		} else if (action == RecurrencyActionOptionEnum.OnlyAfter) {
			newToUpdate = cloner.cloneForRecurrency(persitedObj, occurenceIdx_);
			setOccurenceDates(newToUpdate, tz, occurenceIdx_);

			// If the request names a different recurrency kind, the old deleted occurrences do not
			// carry over to the clone.
			if (hasRec_.getRecurrencyDescriptor() != null
					&& hasRec_.getRecurrencyDescriptor().getRecurrency() != null
					&& hasRec_.getRecurrencyDescriptor().getRecurrency() != newToUpdate.getRecurrencyDescriptor().getRecurrency()) {
				newToUpdate.getRecurrencyDescriptor().setRecurrencyDeletedOccurence(null);
			} else {
				// shift deleted occurrence indexes so they count from the clone's first occurrence
				SortedSet<Integer> newSet = new TreeSet<>();
				Set<Integer> deleteSet = newToUpdate.getRecurrencyDescriptor().getRecurrencyDeletedOccurence();
				// Example: at index 3, deleted {1,3,4,7} become {1,4}, because indexes 3 and below
				// are dropped.
				for (Integer toDelete : deleteSet) {
					if (toDelete > occurenceIdx_) {
						newSet.add(toDelete - occurenceIdx_);
					}
				}
				newToUpdate.getRecurrencyDescriptor().setRecurrencyDeletedOccurence(newSet);
			}
			newToUpdateIsAClone = true;
			// The original is then ended before this occurrence, and its exceptions after the new
			// end date are removed.
			Result<T> result = prepareDelete(
					RecurrencyActionOptionEnum.OnlyAfter,
					persitedObj,
					occurenceIdx_,
					tz,
					allRecurrentEvent
			);
			toUpdatePersistedEvent.addAll(result.toUpdate);
			toRemovePersistedEvent.addAll(result.toDelete);

		} else if (action == RecurrencyActionOptionEnum.All) {
			AIntervalRecurrent ihr = RecurToolFactory.getIntervalRecurrentFactory().newIntervalRecurrent(persitedObj, tz);
			ihr.moveToOccurence(occurenceIdx_);

			// Requested dates that equal this occurrence's own are nulled, so a change applied to
			// the whole series carries no dates.
			if ((hasRec_.getAllDay() == null || hasRec_.getAllDay().equals(persitedObj.getAllDay()))
					&& (hasRec_.getStartDate() == null || hasRec_.getStartDate().equals(ihr.getFrom()))
					&& (hasRec_.getEndDate() == null || hasRec_.getEndDate().equals(ihr.getTo()))) {
				hasRec_.setAllDay(null);
				hasRec_.setStartDate(null);
				hasRec_.setEndDate(null);
			}
		}

		return new Result<T>(toUpdatePersistedEvent, toRemovePersistedEvent, newToUpdate, newToUpdateIsAClone);
	}

	private <T extends IHasMetaId & IHasRecurrencyException>
			void setOccurenceDates(T persitedObj, TimeZone tz, Integer occurenceIdx) {
		// The recurrence is built from the object itself, so for a clone the index is counted on
		// the clone's own descriptor.
		AIntervalRecurrent ihr = RecurToolFactory.getIntervalRecurrentFactory().newIntervalRecurrent(persitedObj, tz);
		ihr.moveToOccurence(occurenceIdx);
		persitedObj.setStartDate(ihr.getFrom());
		persitedObj.setEndDate(ihr.getTo());
	}

	/**
	 * Compares the kind, the interval (null counts as 1, 2 for BIWEEKLY) and the number of BYDAY or BYMONTHDAY
	 * entries. For example, "MO,WE" matches "TU,FR".
	 */
	public boolean areOccurenceCompatible(RecurrencyDescriptor occ1, RecurrencyDescriptor occ2) {
		if (occ1.getRecurrency() != occ2.getRecurrency()) {
			return false;
		}
		// Both kinds are equal here, so a missing interval on either side gets the same default.
		int defaultInterval = occ1.getRecurrency() == RecurrencyEnum.BIWEEKLY ? 2 : 1;
		int int1 = occ1.getInterval() == null
		        ? defaultInterval
		        : occ1.getInterval();
		int int2 = occ2.getInterval() == null
		        ? defaultInterval
		        : occ2.getInterval();
		if (int1 != int2) {
			return false;
		}
		if (occ1.getRecurrency() == RecurrencyEnum.WEEKLY) {

			// A missing BYDAY counts as one day, so null matches "MO" but not "MO,WE".
			int dayInOcc1 = occ1.getByDay() == null
			        ? 1
			        : occ1.getByDay().split(",").length;
			int dayInOcc2 = occ2.getByDay() == null
			        ? 1
			        : occ2.getByDay().split(",").length;

			if (dayInOcc1 != dayInOcc2) {
				return false;
			}
		}
		if (occ1.getRecurrency() == RecurrencyEnum.MONTHLY) {

			int dayInOcc1 = occ1.getByMonthDay() == null
			        ? 1
			        : occ1.getByMonthDay().split(",").length;
			int dayInOcc2 = occ2.getByMonthDay() == null
			        ? 1
			        : occ2.getByMonthDay().split(",").length;

			if (dayInOcc1 != dayInOcc2) {
				return false;
			}
		}

		return true;
	}

}
