/*
 * Displays the points usage rules as fixed text. The layout is inflated only once and kept in a
 * field. Reused views are detached from their old parent before being returned. initView, which
 * finds the heading and body TextViews and fills them, runs only on that first inflation.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;

public class MyPointRuleFragment extends Fragment {
	private LinearLayout include;
	private TextView one, oneSub, two, twoSub, three, threeSub, four, fourSub,
			five;
	private View view;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			// Returning the kept view skips initView, so the texts are set once per fragment
			// instance.
			return view;
		} else {
			view = inflater.inflate(R.layout.activity_use_rule, container,
					false);
			initView();
		}
		return view;
	}

	private void initView() {
		include = (LinearLayout) view.findViewById(R.id.include);
		// The include section of the shared layout is hidden, leaving only the numbered rule
		// texts.
		include.setVisibility(View.GONE);
		one = (TextView) view.findViewById(R.id.tv_one);
		oneSub = (TextView) view.findViewById(R.id.tv_one_sub);
		two = (TextView) view.findViewById(R.id.tv_two);
		twoSub = (TextView) view.findViewById(R.id.tv_two_sub);
		three = (TextView) view.findViewById(R.id.tv_three);
		threeSub = (TextView) view.findViewById(R.id.tv_three_sub);
		four = (TextView) view.findViewById(R.id.tv_four);
		fourSub = (TextView) view.findViewById(R.id.tv_four_sub);
		five = (TextView) view.findViewById(R.id.five);

		// The wording lives in these string literals, so any change to the rules text is made
		// here.
		one.setText("一、定义:");
		oneSub.setText("积分是由上品专医平台后台系统发放，用于用户在使用平台在线服务时抵用、提现等作用的虚拟货币。");
		two.setText("二、如何获取：");
		twoSub.setText("1.注册与认证：\n"
				+ "注册成功（即确认绑定手机号码）的新用户，可获赠100积分。完成平台实名认证的用户，可再获赠100积分。"
				+ "\n"
				+ "2、评价：\n"
				+ "用户在使用本平台过程中对购买医疗服务、购买商品、客服态度等服务进行晒单评价。评价审核成功后，可获赠20积分/条。同一订单、服务不可多次评论，恶意评价经平台确认扣除双倍积分（如用户账户内积分数不足，则记录扣除数量，在用户获得足够积分时直接抵扣）。\n"
				+ "3、消费：\n"
				+ "用户在平台购买医疗服务或在健康商城购买商品，在订单完成后可获赠100%积分。订单金额越高，积分赠送越多。");
		three.setText("三、如何使用：");
		// The text's rate of 100 points to 1 yuan, with a usual cap of 10% of the order, means a
		// 300 yuan order can offset at most 30 yuan, which is 3000 points.
		threeSub.setText("1.适用范围\n"
				+ "积分可用于在平台内购买在线医疗服务或在健康商城购买商品时抵扣部分现金，也可用于参与抽奖、兑换等平台活动时使用，不可直接用于线下消费，不转借不代付。每100积分=1元人民币。\n"
				+ "2.在线购物\n"
				+ "用户在健康商城购物，可采用现金+积分抵扣的支付方式，积分抵扣的比例视产品不同而具体规定，一般不超过订单总额的10%（用户可在产品价格旁查看可使用积分抵扣的金额，进入支付页面，可勾选是否使用积分抵扣）。\n"
				+ "3.在线购买医疗服务\n"
				+ "使用积分在平台上进行购买医疗服务（问诊、挂号、私人医生等），可使用积分抵扣部分现金支付，具体办法与在线购物相同。\n"
				+ "4.抽奖\n"
				+ "用户可使用积分参与平台抽奖活动。每日每用户有3次免费抽奖机会，抽奖以10积分/次计算。\n"
				+ "5.兑换 \n"
				+ "用户可直接使用积分在积分商城兑换商品或服务（实物运费另计）。");
		four.setText("四、注意事项：");
		fourSub.setText(" 1、退单处理：用户在服务发生前，或商品发出前，提交退单申请，确认退单成功后，账户余额支付的部分返还到用户个人账户，积分部分不予退还。\n"
				+ "2、订单支付时，积分与医疗金、优惠券等其他方式不能叠加使用。\n"
				+ "3、积分结算部分不参与消费分佣，不开具发票。");
		five.setText("五、上品专医平台拥有对积分使用规则的最终解释权。");
	}
}
