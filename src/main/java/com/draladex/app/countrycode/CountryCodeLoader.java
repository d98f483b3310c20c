package com.draladex.app.countrycode;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A custom Loader that loads the country codes matching a filter.
 */
public class CountryCodeLoader extends AsyncTaskLoader<List<CountryCode>> {

	public CountryCodeLoader(Context ctx, String filter) {
		super(ctx);
		_filter = filter;
	}



	@Override
	protected void onStartLoading() {
		// Cached results are shown at once. A background load runs only on a content change or
		// when nothing has been loaded yet.
		if (mResults != null) {
			deliverResult(mResults);
		}
		if (takeContentChanged() || mResults == null) {
			forceLoad();
		}
	}



	@Override
	protected void onReset() {
		// Dropping the cache forces the next start to reload.
		mResults = null;
	}

	@Override
	public List<CountryCode> loadInBackground() {
		List<CountryCode> aCountryCodeList = new ArrayList<>();
		for (CountryCode countryCode : CountryCode.getCountryCodeList(getContext())) {
			// If there's a filter, ensure that it matches.
			if (isInFilter(countryCode, _filter))
				aCountryCodeList.add(countryCode);
		}
		mResults = aCountryCodeList;
		return aCountryCodeList;
	}

	/**
	 * Checks whether a country code matches the filter, case-insensitively.
	 */
	private static boolean isInFilter(CountryCode name, String aFilter) {
		if (aFilter == null) {
			// No filter, return everything.
			return true;
		}
		// Search the country iso, country name and prefix.
		String filterable = name.countryCode + name.countryName + name.prefix;
		// Locale.US keeps case mapping independent of the user's locale. The fields are joined
		// without separators, so a match may span them: "FR"+"France"+"+33" gives "frfrance+33",
		// which contains "rf". An empty filter matches everything.
		return filterable.toLowerCase(Locale.US).contains(aFilter.toLowerCase(Locale.US));
	}



	private List<CountryCode> mResults;
	private final String _filter;
}
