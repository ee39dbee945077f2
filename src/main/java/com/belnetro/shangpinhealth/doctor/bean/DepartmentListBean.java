/*
 * Parses one department group from JSON. The constructor builds a top-level entity from the
 * "mDepartment" object and one child entity for each element of "childDepartmentList". Both nested
 * classes read their own fields with optInt and optString, so missing keys become 0 or an empty
 * string. The result is a parent plus an ArrayList of children, and each child also carries its
 * own parentId.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科室列表：一级科室及其二级科室
 *
 */
public class DepartmentListBean {
	private MDepartmentEntity mDepartment;
	private ArrayList<ChildDepartmentEntity> childDepartmentList;

	public DepartmentListBean(JSONObject jo) {
		// The "mDepartment" key must hold an object. optJSONObject returns null otherwise, and the
		// entity constructor reads from its argument without a null check.
		mDepartment = new MDepartmentEntity(jo.optJSONObject("mDepartment"));
		JSONArray jarr = jo.optJSONArray("childDepartmentList");
		ArrayList<ChildDepartmentEntity> list = new ArrayList<ChildDepartmentEntity>();
		// The null test sits in the loop condition, so a missing array leaves the list empty. For
		// example, three elements give three children in array order.
		for (int i = 0; jarr != null && i < jarr.length(); i++) {
			// Each array element must itself be an object, for the same reason as mDepartment.
			list.add(new ChildDepartmentEntity(jarr.optJSONObject(i)));
		}
		// The list is filled before it is assigned, so the field is never null after construction.
		childDepartmentList = list;
	}

	public MDepartmentEntity getMDepartment() {
		return mDepartment;
	}

	public void setMDepartment(MDepartmentEntity mDepartment) {
		this.mDepartment = mDepartment;
	}

	public ArrayList<ChildDepartmentEntity> getChildDepartmentList() {
		return childDepartmentList;
	}

	public void setChildDepartmentList(ArrayList<ChildDepartmentEntity> childDepartmentList) {
		this.childDepartmentList = childDepartmentList;
	}

	/**
	 * 一级科室
	 */
	public static class MDepartmentEntity {
		private int departmentId;
		private String departmentName;

		/**
		 * Reads only the id and name; a missing key gives 0 or an empty string.
		 */
		public MDepartmentEntity(JSONObject jo) {
			departmentId = jo.optInt("departmentId");
			departmentName = jo.optString("departmentName");
		}

		public int getDepartmentId() {
			return departmentId;
		}

		public void setDepartmentId(int departmentId) {
			this.departmentId = departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public void setDepartmentName(String departmentName) {
			this.departmentName = departmentName;
		}
	}

	/**
	 * 二级科室
	 */
	public static class ChildDepartmentEntity {
		private int departmentId;
		private int parentId;
		private String departmentName;

		/**
		 * Stores the parentId from the child's own JSON; nothing checks that it equals the
		 * enclosing parent's departmentId.
		 */
		public ChildDepartmentEntity(JSONObject jo) {
			departmentId = jo.optInt("departmentId");
			parentId = jo.optInt("parentId");
			departmentName = jo.optString("departmentName");
		}

		public int getDepartmentId() {
			return departmentId;
		}

		public void setDepartmentId(int departmentId) {
			this.departmentId = departmentId;
		}

		public int getParentId() {
			return parentId;
		}

		public void setParentId(int parentId) {
			this.parentId = parentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public void setDepartmentName(String departmentName) {
			this.departmentName = departmentName;
		}
	}
}
