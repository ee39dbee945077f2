/*
 * Wires a FamilyMedicalRecord_Fragment to its inflated layout through ButterKnife. bind looks up
 * four text views and four row layouts by id, stores them in the fragment's package-private
 * fields, and routes clicks on every row to the fragment's single onClick. unbind clears the same
 * eight fields so the fragment stops holding the discarded view tree. The fragment calls bind
 * after inflating and unbind in onDestroyView, and its response handler relies on these fields
 * being null to tell that the view is gone.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class FamilyMedicalRecord_Fragment$$ViewBinder<T extends FamilyMedicalRecord_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is missing
    // from the layout, so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.tv_father, "field 'tvFather'");
    target.tvFather = finder.castView(view, R.id.tv_father, "field 'tvFather'");
    view = finder.findRequiredView(source, R.id.rl_father, "field 'rlFather' and method 'onClick'");
    target.rlFather = finder.castView(view, R.id.rl_father, "field 'rlFather'");
    // The debouncing listener drops a second tap that arrives in quick succession. All four rows
    // share target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mother, "field 'tvMother'");
    target.tvMother = finder.castView(view, R.id.tv_mother, "field 'tvMother'");
    view = finder.findRequiredView(source, R.id.rl_mother, "field 'rlMother' and method 'onClick'");
    target.rlMother = finder.castView(view, R.id.rl_mother, "field 'rlMother'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_siblings, "field 'tvSiblings'");
    target.tvSiblings = finder.castView(view, R.id.tv_siblings, "field 'tvSiblings'");
    view = finder.findRequiredView(source, R.id.rl_siblings, "field 'rlSiblings' and method 'onClick'");
    target.rlSiblings = finder.castView(view, R.id.rl_siblings, "field 'rlSiblings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_children, "field 'tvChildren'");
    target.tvChildren = finder.castView(view, R.id.tv_children, "field 'tvChildren'");
    view = finder.findRequiredView(source, R.id.rl_children, "field 'rlChildren' and method 'onClick'");
    target.rlChildren = finder.castView(view, R.id.rl_children, "field 'rlChildren'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvFather = null;
    target.rlFather = null;
    target.tvMother = null;
    target.rlMother = null;
    target.tvSiblings = null;
    target.rlSiblings = null;
    target.tvChildren = null;
    target.rlChildren = null;
  }
}
