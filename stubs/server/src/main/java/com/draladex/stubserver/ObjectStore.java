/*
 * Stand-in for the app's backend server (not the real server): generic object store of the stand-in.
 */
package com.draladex.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

/**
 * Objects created, listed, changed and deleted by the calls of the further areas (events, tasks,
 * places...), kept per family and type. Ids are {@code TYPE/FAMILYID_OBJECTID} MetaIds.
 */
public final class ObjectStore {

	private final StubState state;
	/** "familyId/type" -> objectId -> object */
	private final Map<String, Map<Long, Object>> objects = new LinkedHashMap<>();

	ObjectStore(StubState state) {
		this.state = state;
	}

	private Map<Long, Object> bucket(long familyId, MetaIdTypeEnum type) {
		return objects.computeIfAbsent(familyId + "/" + type, k -> new LinkedHashMap<>());
	}

	/** stores a new object and returns its id */
	public MetaId create(long familyId, MetaIdTypeEnum type, Object object) {
		long objectId = state.nextId();
		bucket(familyId, type).put(objectId, object);
		return new MetaId(type, familyId, objectId);
	}

	/** stores a new object whose id has an owner part only (an imThread: the owner part is the thread's own number) */
	public MetaId createOwnerOnly(long familyId, MetaIdTypeEnum type, Object object) {
		long ownerId = state.nextId();
		bucket(familyId, type).put(ownerId, object);
		return new MetaId(type, ownerId);
	}

	public Object get(MetaId id) throws FizApiModelDoesNotExistException {
		Object object = id == null || id.getObjectId() == null ? null : bucket(id.getOwnerId(), id.getType()).get(id.getObjectId());
		if (object == null) {
			throw new FizApiModelDoesNotExistException("no " + id);
		}
		return object;
	}

	public void update(MetaId id, Object object) throws FizApiModelDoesNotExistException {
		get(id);
		bucket(id.getOwnerId(), id.getType()).put(id.getObjectId(), object);
	}

	public Object delete(MetaId id) throws FizApiModelDoesNotExistException {
		get(id);
		return bucket(id.getOwnerId(), id.getType()).remove(id.getObjectId());
	}

	public List<Object> list(long familyId, MetaIdTypeEnum type) {
		return new ArrayList<>(bucket(familyId, type).values());
	}

	public int count(long familyId, MetaIdTypeEnum type) {
		return bucket(familyId, type).size();
	}
}
