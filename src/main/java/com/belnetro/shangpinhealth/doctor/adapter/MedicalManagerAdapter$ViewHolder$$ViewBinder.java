/*
 * Connects the seven view fields of MedicalManagerAdapter.ViewHolder to the exam-record row layout
 * when ButterKnife.bind runs. Each field is found by id, cast to its declared type and assigned,
 * and a missing required id fails with an error naming the field. unbind clears every field.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;

public class MedicalManagerAdapter$ViewHolder$$ViewBinder<T extends MedicalManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only appears in the error raised when this id is not in the row
        // layout.
        view = finder.findRequiredView(source, R.id.tv_examType, "field 'tvExamType'");
        target.tvExamType = finder.castView(view, R.id.tv_examType, "field 'tvExamType'");
        view = finder.findRequiredView(source, R.id.img_del, "field 'imgDel'");
        target.imgDel = finder.castView(view, R.id.img_del, "field 'imgDel'");
        view = finder.findRequiredView(source, R.id.tv_examDate, "field 'tvExamDate'");
        target.tvExamDate = finder.castView(view, R.id.tv_examDate, "field 'tvExamDate'");
        view = finder.findRequiredView(source, R.id.tv_examContent, "field 'tvExamContent'");
        target.tvExamContent = finder.castView(view, R.id.tv_examContent, "field 'tvExamContent'");
        view = finder.findRequiredView(source, R.id.tv_examResult, "field 'tvExamResult'");
        target.tvExamResult = finder.castView(view, R.id.tv_examResult, "field 'tvExamResult'");
        // The ll_delete field is bound to the view with id ll_layout; the adapter hangs its delete
        // confirmation on this view rather than on imgDel.
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_delete'");
        target.ll_delete = finder.castView(view, R.id.ll_layout, "field 'll_delete'");
        // The grid that the adapter fills with record photos through BitmapUtils.setGv, or clears
        // when a record has none.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    }

    /**
     * Nulling the fields drops the holder's references to the row's views and grid.
     */
    @Override public void unbind(T target) {
        target.tvExamType = null;
        target.imgDel = null;
        target.tvExamDate = null;
        target.tvExamContent = null;
        target.tvExamResult = null;
        target.ll_delete = null;
        target.gridView = null;
    }
}
