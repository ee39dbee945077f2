/*
 * Wires a Habits_Fragment to its layout. bind finds five text views and five row layouts by id,
 * assigns them to the fragment's package-private fields, and sends clicks on each row to the
 * fragment's onClick. unbind nulls all ten fields. The fragment's response handler checks
 * tvPhysicalExercise for null, so clearing that field here is what stops late network results from
 * touching a destroyed view.
 */
package com.belnetro.shangpinhealth.doctor.fragment.patientmanagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnetro.shangpinhealth.doctor.R;

public class Habits_Fragment$$ViewBinder<T extends Habits_Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair follows the same order: the text view first, then its row, whose listener is
   * attached after the field is set. source is the inflated root that onCreateView passes to
   * ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name. castView reports the
    // same name if the view's class doesn't match the declared field type.
    view = finder.findRequiredView(source, R.id.tv_physicalExercise, "field 'tvPhysicalExercise'");
    target.tvPhysicalExercise = finder.castView(view, R.id.tv_physicalExercise, "field 'tvPhysicalExercise'");
    view = finder.findRequiredView(source, R.id.rl_physicalExercise, "field 'rlPhysicalExercise' and method 'onClick'");
    target.rlPhysicalExercise = finder.castView(view, R.id.rl_physicalExercise, "field 'rlPhysicalExercise'");
    // Debounced so that a rapid double tap is delivered once. The listener captures target, the
    // same fragment whose fields are being filled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_diet, "field 'tvDiet'");
    target.tvDiet = finder.castView(view, R.id.tv_diet, "field 'tvDiet'");
    view = finder.findRequiredView(source, R.id.rl_diet, "field 'rlDiet' and method 'onClick'");
    target.rlDiet = finder.castView(view, R.id.rl_diet, "field 'rlDiet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_smoking, "field 'tvSmoking'");
    target.tvSmoking = finder.castView(view, R.id.tv_smoking, "field 'tvSmoking'");
    view = finder.findRequiredView(source, R.id.rl_smoking, "field 'rlSmoking' and method 'onClick'");
    target.rlSmoking = finder.castView(view, R.id.rl_smoking, "field 'rlSmoking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_drink, "field 'tvDrink'");
    target.tvDrink = finder.castView(view, R.id.tv_drink, "field 'tvDrink'");
    view = finder.findRequiredView(source, R.id.rl_drink, "field 'rlDrink' and method 'onClick'");
    target.rlDrink = finder.castView(view, R.id.rl_drink, "field 'rlDrink'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_occupationalDisease, "field 'tvOccupationalDisease'");
    target.tvOccupationalDisease = finder.castView(view, R.id.tv_occupationalDisease, "field 'tvOccupationalDisease'");
    view = finder.findRequiredView(source, R.id.rl_occupationalDisease, "field 'rlOccupationalDisease' and method 'onClick'");
    target.rlOccupationalDisease = finder.castView(view, R.id.rl_occupationalDisease, "field 'rlOccupationalDisease'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clearing every field, not only the one the fragment checks, lets the old view hierarchy be
   * collected after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvPhysicalExercise = null;
    target.rlPhysicalExercise = null;
    target.tvDiet = null;
    target.rlDiet = null;
    target.tvSmoking = null;
    target.rlSmoking = null;
    target.tvDrink = null;
    target.rlDrink = null;
    target.tvOccupationalDisease = null;
    target.rlOccupationalDisease = null;
  }
}
