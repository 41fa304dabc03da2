/*
 * Connects DataOperateActivity's toolbar and nine buttons to their layout views by id, and later
 * clears them. ButterKnife.bind(this) in the activity's onCreate runs bind with the activity as
 * both target and source. unbind nulls every field so the activity stops referencing the views.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class DataOperateActivity$$ViewBinder<T extends DataOperateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The type is generic in T, so subclasses of DataOperateActivity can use this binder too;
     * finder resolves ids against source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every field follows the same two steps. findRequiredView fails with the quoted field
        // description if the id is absent from the layout. castView converts the view to the
        // field's declared type and fails with the same description if the types do not match.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.btn_sql_to_sd, "field 'btn_sql_to_sd'");
        target.btn_sql_to_sd = finder.castView(view, R.id.btn_sql_to_sd, "field 'btn_sql_to_sd'");
        view = finder.findRequiredView(source, R.id.btn_sd_to_sql, "field 'btn_sd_to_sql'");
        target.btn_sd_to_sql = finder.castView(view, R.id.btn_sd_to_sql, "field 'btn_sd_to_sql'");
        view = finder.findRequiredView(source, R.id.btn_project_export, "field 'btn_project_export'");
        target.btn_project_export = finder.castView(view, R.id.btn_project_export, "field 'btn_project_export'");
        view = finder.findRequiredView(source, R.id.btn_host_export, "field 'btn_host_export'");
        target.btn_host_export = finder.castView(view, R.id.btn_host_export, "field 'btn_host_export'");
        view = finder.findRequiredView(source, R.id.btn_disk_export, "field 'btn_disk_export'");
        target.btn_disk_export = finder.castView(view, R.id.btn_disk_export, "field 'btn_disk_export'");
        view = finder.findRequiredView(source, R.id.btn_logic_export, "field 'btn_logic_export'");
        target.btn_logic_export = finder.castView(view, R.id.btn_logic_export, "field 'btn_logic_export'");
        view = finder.findRequiredView(source, R.id.btn_host_config_export, "field 'btn_host_config_export'");
        target.btn_host_config_export = finder.castView(view, R.id.btn_host_config_export, "field 'btn_host_config_export'");
        view = finder.findRequiredView(source, R.id.btn_config_db_import, "field 'btn_config_db_import'");
        target.btn_config_db_import = finder.castView(view, R.id.btn_config_db_import, "field 'btn_config_db_import'");
        // Last pair: a new button needs a @Bind field in the activity, a matching find/cast pair
        // here and a null in unbind.
        view = finder.findRequiredView(source, R.id.btn_host_config_synchronized, "field 'btn_host_config_synchronized'");
        target.btn_host_config_synchronized = finder.castView(view, R.id.btn_host_config_synchronized, "field 'btn_host_config_synchronized'");
    }

    /**
     * Only the field references are cleared; listeners set on the views in init are not removed.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.btn_sql_to_sd = null;
        target.btn_sd_to_sql = null;
        target.btn_project_export = null;
        target.btn_host_export = null;
        target.btn_disk_export = null;
        target.btn_logic_export = null;
        target.btn_host_config_export = null;
        target.btn_config_db_import = null;
        target.btn_host_config_synchronized = null;
    }
}
