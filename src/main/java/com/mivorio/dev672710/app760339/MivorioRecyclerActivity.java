/*
 * Base for dashboard screens. onCreate runs the shared setup, which inflates dashboard_main, then
 * gives the recycler a two-span ColumnGridLayoutManager and an adapter over getActivityClassNames.
 * Each cell is a one-line list item that shows the target activity's manifest label, or the raw
 * name when none is found. A tap starts that activity through Navigator with an explicit intent.
 */
package com.mivorio.dev672710.app760339;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the dashboard screens: a grid of the app's sections, each labelled with its screen's
 * title from the manifest; a tap starts that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must follow super.onCreate, which sets the theme, and must precede findViewById,
		// which needs the inflated layout.
		setUpActivity();

		RecyclerView recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
		recyclerView.setAdapter(new SectionAdapter(getActivityClassNames()));
	}

	@Override
	protected void inflateLayout() {
		setContentView(R.layout.dashboard_main);
	}

	private final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final String[] names;

		SectionAdapter(String[] names) {
			this.names = names;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(android.R.layout.simple_list_item_1, parent, false);
			return new RecyclerView.ViewHolder(view) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Names are relative to the package: an entry Gallery177620 becomes the package name
			// plus ".Gallery177620", and both the label lookup and the intent use that full name.
			final String className = getPackageName() + "." + names[position];
			CharSequence label = names[position];
			try {
				PackageManager pm = getPackageManager();
				// getActivityInfo throws NameNotFoundException for a class the manifest does not
				// declare, and the catch then keeps the short name.
				label = pm.getActivityInfo(new ComponentName(getPackageName(), className), 0).loadLabel(pm);
			} catch (PackageManager.NameNotFoundException e) {
				// an unlisted screen keeps its class name as its label
			}
			((TextView) holder.itemView).setText(label);
			// The listener is replaced on every bind, so a recycled cell opens the screen it now
			// shows.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.startActivity(MivorioRecyclerActivity.this,
							new Intent().setClassName(MivorioRecyclerActivity.this, className));
				}
			});
		}

		@Override
		public int getItemCount() {
			return names.length;
		}
	}
}
