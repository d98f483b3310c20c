/*
 * Stand-in for the app's backend server (not the real server): table of the call handlers.
 */
package com.draladex.stubserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.core.codec.Request;
import com.dranero.fiz.core.codec.Response;
import com.dranero.fiz.core.codec.impl.ApiMethodModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.draladex.stubserver.handlers.AccountHandler;
import com.draladex.stubserver.handlers.AccountLoginHandler;
import com.draladex.stubserver.handlers.DeviceConfigHandler;
import com.draladex.stubserver.handlers.FamilyHandler;
import com.draladex.stubserver.handlers.LaunchpadHandler;
import com.draladex.stubserver.handlers.LocationHandler;
import com.draladex.stubserver.handlers.ProfileHandler;
import com.draladex.stubserver.handlers.SettingsHandler;

/**
 * The one table of handlers: call name (interface name + method name, e.g. {@code accgetstate})
 * -> handler method. A further area adds its handler class to {@link #createDefault}.
 */
public final class HandlerTable {

	private static final class Binding {
		final ApiHandler handler;
		final Method implementation; // null: not implemented by the stand-in
		final boolean isPublic;

		Binding(ApiHandler handler, Method implementation, boolean isPublic) {
			this.handler = handler;
			this.implementation = implementation;
			this.isPublic = isPublic;
		}
	}

	private final Map<String, Binding> bindings = new LinkedHashMap<>();

	public static HandlerTable createDefault(StubState state) {
		HandlerTable table = new HandlerTable();
		List<ApiHandler> handlers = Arrays.asList( //
				new AccountLoginHandler(state), // log2*
				new com.draladex.stubserver.handlers.MetaHandler(state), // meta*
				new com.draladex.stubserver.handlers.EventHandler(state), // evt*
				new com.draladex.stubserver.handlers.ColorHandler(state), // color*
				new com.draladex.stubserver.handlers.BudgetHandler(state), // budget*
				new com.draladex.stubserver.handlers.MealPlannerHandler(state), // mp*
				new com.draladex.stubserver.handlers.AdminHandler(state), // admin*
				new AccountHandler(state), // acc*
				new com.draladex.stubserver.handlers.AlbumHandler(state), // album*
				new com.draladex.stubserver.handlers.WallHandler(state), new com.draladex.stubserver.handlers.IMHandler(state), new com.draladex.stubserver.handlers.PlaceHandler(state), // wall*, im*, place*
				new com.draladex.stubserver.handlers.ContactHandler(state), // ctc*
				new com.draladex.stubserver.handlers.FilerHandler(state), // filer*
				new com.draladex.stubserver.handlers.CreditHandler(state), // credit*
				new FamilyHandler(state), // fam*
				new ProfileHandler(state), // prf*
				new SettingsHandler(state), // settings*
				new LaunchpadHandler(state), // launchpad*
				new LocationHandler(state), // loc* (device flag)
				new DeviceConfigHandler(state), // device*
				new com.draladex.stubserver.handlers.WebHandler(state), // web*
				new com.draladex.stubserver.handlers.OutlookHandler(state), new com.draladex.stubserver.handlers.GoogleHandler(state), // outlook*, google*
				new com.draladex.stubserver.handlers.TaskHandler(state) // task*
		);
		for (ApiHandler handler : handlers) {
			table.register(handler);
		}
		return table;
	}

	public void register(ApiHandler handler) {
		Class<?> api = handler.apiInterface();
		ApiInterface apiAnnotation = api.getAnnotation(ApiInterface.class);
		if (apiAnnotation == null) {
			throw new IllegalArgumentException(api + " has no @ApiInterface");
		}
		for (Method method : api.getMethods()) {
			ApiMethod apiMethod = method.getAnnotation(ApiMethod.class);
			if (apiMethod == null) {
				continue;
			}
			String callName = apiAnnotation.name() + apiMethod.name();
			Method implementation;
			try {
				implementation = handler.getClass().getMethod(method.getName(), method.getParameterTypes());
			} catch (NoSuchMethodException e) {
				implementation = null;
			}
			bindings.put(callName, new Binding(handler, implementation, handler.publicMethods().contains(method.getName())));
		}
	}

	public boolean isRegistered(String callName) {
		return callName != null && bindings.containsKey(callName);
	}

	/** call names the stand-in really serves */
	public List<String> implementedCalls() {
		return bindings.entrySet().stream().filter(e -> e.getValue().implementation != null).map(Map.Entry::getKey).sorted().toList();
	}

	Response dispatch(CallContext context) {
		Request request = context.request;
		String callName = request.getCallName();
		ApiMethodModel model = request.getMethodModel();
		Binding binding = bindings.get(callName);
		try {
			if (binding == null || binding.implementation == null) {
				throw new FizApiUnattendedExceptionDefaultImpl("call " + callName + " is not implemented by the stand-in server");
			}
			if (!binding.isPublic && context.accountOrNull() == null) {
				throw new FizAccountNotFoundInSessionException("call " + callName + " needs a logged account");
			}
			Object[] args = arguments(request, binding.implementation);
			CallContext.set(context);
			Object result;
			try {
				result = binding.implementation.invoke(binding.handler, args);
			} finally {
				CallContext.set(null);
			}
			return new Response(callName, request.getPrefix(), result, null, null, model);
		} catch (InvocationTargetException e) {
			return error(callName, request, model, e.getCause());
		} catch (Exception e) {
			return error(callName, request, model, e);
		}
	}

	private static Object[] arguments(Request request, Method implementation) {
		Class<?>[] types = implementation.getParameterTypes();
		Object[] args = new Object[types.length];
		int i = 0;
		Map<EncodablePropertyModel, Object> values = request.getParamValues();
		for (EncodablePropertyModel parameter : request.getMethodModel().getParametersTypes().values()) {
			if (i >= args.length) {
				break;
			}
			Object value = values == null ? null : values.get(parameter);
			if (value == null && types[i].isPrimitive()) {
				value = types[i] == boolean.class ? Boolean.FALSE : types[i] == long.class ? Long.valueOf(0) : types[i] == int.class ? Integer.valueOf(0) : null;
			}
			args[i++] = value;
		}
		return args;
	}

	private static Response error(String callName, Request request, ApiMethodModel model, Throwable error) {
		if (error instanceof AFizApiException) {
			return new Response(callName, request.getPrefix(), null, (AFizApiException) error, null, model);
		}
		if (error instanceof AFizApiUnattendedException) {
			return new Response(callName, request.getPrefix(), null, null, (AFizApiUnattendedException) error, model);
		}
		StubLog.log("call " + callName + " failed: " + error);
		error.printStackTrace();
		return new Response(callName, request.getPrefix(), null, null, new FizApiUnattendedExceptionDefaultImpl("stand-in server error in " + callName + ": " + error),
				model);
	}
}
