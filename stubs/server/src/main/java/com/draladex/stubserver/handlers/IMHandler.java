/*
 * Stand-in for the app's backend server (not the real server): "im" calls (conversations and their messages).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMParticipantBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.im.IIMApi;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.im.ParticipantStatusEnum;
import com.dranero.fiz.api.media.FizFile;

/**
 * {@link IIMApi}: imnewthread, imsend, imthreadlist, immessagelist2, immessagelistgrp, immarkasread. Threads and
 * messages are kept in the object store under the circle they were started in; only participants see them.
 */
public class IMHandler extends ApiHandler {

	public IMHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IIMApi.class;
	}

	private IMThreadBean thread(MetaId threadId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		long me = account().id;
		Object object = null;
		if (threadId != null && threadId.getType() == MetaIdTypeEnum.imThread && threadId.getOwnerId() != null) {
			for (StubState.Family family : state.familiesOf(me)) {
				for (Object each : state.objects.list(family.id, MetaIdTypeEnum.imThread)) {
					if (threadId.equals(((IMThreadBean) each).getMetaId())) {
						object = each;
					}
				}
			}
		}
		IMThreadBean thread = (IMThreadBean) object;
		if (thread == null || thread.getParticipants().stream().noneMatch(p -> p.getAccountId() == me)) {
			throw new FizApiModelDoesNotExistException("no thread " + threadId);
		}
		return thread;
	}

	/** the thread as the logged account sees it */
	private IIMThread forReader(IMThreadBean thread, long me) {
		for (IIMParticipant participant : thread.getParticipants()) {
			((IMParticipantBean) participant).setIsLogguedAccount(participant.getAccountId() == me);
		}
		return thread;
	}

	public IIMThread newThread(Long[] to, String clientOpId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizAccountDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = family();
		Set<Long> ids = new LinkedHashSet<>();
		ids.add(account.id);
		if (to != null) {
			ids.addAll(Arrays.asList(to));
		}
		// a conversation is not scoped to a circle: it is kept in one that all its members share, so each of them lists it
		if (!family.members.keySet().containsAll(ids)) {
			family = state.familiesOf(account.id).stream().filter(f -> f.members.keySet().containsAll(ids)).findFirst().orElse(family);
		}
		// an existing conversation between the same people is reused
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.imThread)) {
			IMThreadBean thread = (IMThreadBean) object;
			Set<Long> others = new LinkedHashSet<>();
			thread.getParticipants().forEach(p -> others.add(p.getAccountId()));
			if (others.equals(ids)) {
				return forReader(thread, account.id);
			}
		}
		List<IMParticipantBean> participants = new ArrayList<>();
		Set<Long> related = state.relatedAccounts(account.id);
		for (Long id : ids) {
			StubState.Account other = state.accounts.get(id);
			if (other == null || !related.contains(id)) {
				throw new FizAccountDoesNotExistException("no account " + id);
			}
			IMParticipantBean participant = new IMParticipantBean();
			participant.setAccountId(id);
			participant.setAccountFirstname(other.displayName());
			participant.setColor(other.color);
			participant.setAccountPictureDefault(other.picture == null);
			participant.setIsInFamily(family.members.containsKey(id));
			participant.setParticipantStatus(id == account.id ? ParticipantStatusEnum.CREATOR : ParticipantStatusEnum.NORMAL);
			participants.add(participant);
		}
		IMThreadBean thread = new IMThreadBean();
		Date now = new Date();
		thread.setParticipants(participants);
		thread.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		thread.setCreationDate(now);
		thread.setSortingDate(now);
		thread.setMessageCount(0);
		thread.setMetaId(state.objects.createOwnerOnly(family.id, MetaIdTypeEnum.imThread, thread));
		return forReader(thread, account.id);
	}

	public IIMMessage send(MetaId threadId, Long[] to, String text, FizFile media, IMMessageTypeEnum type, String externalId, String clientOpId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException,
			FizAccountDoesNotExistException {
		StubState.Account account = account();
		IMThreadBean thread = threadId != null ? thread(threadId) : (IMThreadBean) newThread(to, clientOpId);
		if ((text == null || text.isBlank()) && media == null) {
			throw new IllegalArgumentException("a message needs a text or a media");
		}
		IMMessageBean message = new IMMessageBean();
		Date now = new Date();
		message.setThreadId(thread.getMetaId());
		message.setFromId(account.id);
		message.setText(text);
		message.setType(type == null ? IMMessageTypeEnum.Text : type);
		message.setCreationDate(now);
		message.setExternalId(externalId);
		message.setClientOpId(clientOpId);
		message.setMetaId(state.objects.create(thread.getMetaId().getOwnerId(), MetaIdTypeEnum.message, message));
		thread.setLastMessageDate(now);
		thread.setSortingDate(now);
		thread.setMessageCount(thread.getMessageCount() == null ? 1 : thread.getMessageCount() + 1);
		for (IIMParticipant participant : thread.getParticipants()) {
			if (participant.getAccountId() == account.id) {
				((IMParticipantBean) participant).setLastSentMessageDate(now);
				((IMParticipantBean) participant).setLastReadMessageDate(now);
			} else {
				((IMParticipantBean) participant).setLastReceivedMessageDate(now);
			}
		}
		DeviceConfigHandler.queue(state, thread.getParticipants().stream().map(IIMParticipant::getAccountId)::iterator, account.id, com.dranero.fiz.api.push.PushTypeEnum.New_Message, thread.getMetaId(), thread.getFamilyId().getOwnerId(), text); // a push for the others
		return message;
	}

	public List<? extends IIMThread> threadlist(MetaId threadIdFilter, Boolean loggedFamilyFilter) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		List<IIMThread> result = new ArrayList<>();
		for (StubState.Family family : state.familiesOf(account.id)) {
			Long scope = ctx().session.familyId;
			if (Boolean.TRUE.equals(loggedFamilyFilter) && scope != null && scope != family.id) {
				continue;
			}
			for (Object object : state.objects.list(family.id, MetaIdTypeEnum.imThread)) {
				IMThreadBean thread = (IMThreadBean) object;
				if (thread.getParticipants().stream().anyMatch(p -> p.getAccountId() == account.id)
						&& (threadIdFilter == null || threadIdFilter.equals(thread.getMetaId()))) {
					result.add(forReader(thread, account.id));
				}
			}
		}
		result.sort(Comparator.comparing((IIMThread t) -> ((IMThreadBean) t).getSortingDate()).reversed());
		return result;
	}

	private List<IIMMessage> messagesOf(IMThreadBean thread) {
		List<IIMMessage> result = new ArrayList<>();
		for (Object object : state.objects.list(thread.getMetaId().getOwnerId(), MetaIdTypeEnum.message)) {
			IMMessageBean message = (IMMessageBean) object;
			if (thread.getMetaId().equals(message.getThreadId())) {
				result.add(message);
			}
		}
		result.sort(Comparator.comparing(IIMMessage::getCreationDate).reversed());
		return result;
	}

	public SimplePaginatedCollection<? extends IIMMessage> messagelist(MetaId threadId, SimplePaginationRequest pg)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		return new SimplePaginatedCollection<>(messagesOf(thread(threadId)), null);
	}

	public List<SimplePaginatedCollection<? extends IIMMessage>> messagelistgroup(MetaId[] threadIds, Integer count)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		List<SimplePaginatedCollection<? extends IIMMessage>> result = new ArrayList<>();
		for (MetaId threadId : threadIds == null ? new MetaId[0] : threadIds) {
			List<IIMMessage> messages = messagesOf(thread(threadId));
			result.add(new SimplePaginatedCollection<>(count != null && messages.size() > count ? messages.subList(0, count) : messages, null));
		}
		return result;
	}

	/** metadelete of a conversation: the account leaves it; the last one to leave drops it */
	public static void leave(StubState state, MetaId threadId, long accountId) throws FizApiModelDoesNotExistException {
		for (StubState.Family family : state.familiesOf(accountId)) {
			for (Object each : state.objects.list(family.id, MetaIdTypeEnum.imThread)) {
				IMThreadBean thread = (IMThreadBean) each;
				if (threadId.equals(thread.getMetaId()) && thread.getParticipants().removeIf(p -> p.getAccountId() == accountId)) {
					if (thread.getParticipants().isEmpty()) {
						state.objects.delete(new MetaId(MetaIdTypeEnum.imThread, family.id, threadId.getOwnerId()));
					}
					return;
				}
			}
		}
		throw new FizApiModelDoesNotExistException("no thread " + threadId);
	}

	public IIMThread markasread(MetaId threadId, String clientOpId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException {
		long me = account().id;
		IMThreadBean thread = thread(threadId);
		for (IIMParticipant participant : thread.getParticipants()) {
			if (participant.getAccountId() == me) {
				((IMParticipantBean) participant).setLastReadMessageDate(new Date());
			}
		}
		return forReader(thread, me);
	}
}
