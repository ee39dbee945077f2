/*
 * Builds a province's area record and its list of cities from one JSON object, all in the
 * constructor. The constructor turns the marea object into a MareaEntity and each element of the
 * cityList array into a CityListEntity, in array order. After that the bean only stores and
 * returns these parts. The setters replace whole parts without re-reading any JSON.
 */
package com.belnetro.shangpinhealth.doctor.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询所有省市县信息的bean
 * 
 * 
 */
public class ProvinceListBean {
	private ArrayList<CityListEntity> cityList;
	private MareaEntity marea;

	/**
	 * Precondition: jo must carry both a marea object and a cityList array, because the result of
	 * each lookup is used without a null check.
	 */
	public ProvinceListBean(JSONObject jo) {
		JSONObject maread =jo.optJSONObject("marea");
		marea = new MareaEntity(maread);
		JSONArray jarr = jo.optJSONArray("cityList");
		// Filled as a local list and assigned only after the loop, so an exception partway through
		// leaves cityList unset rather than partly filled.
		ArrayList<CityListEntity> list = new ArrayList<ProvinceListBean.CityListEntity>();
		for (int i = 0; i < jarr.length(); i++) {
			// Order follows the JSON array: element 0 becomes the first city in the list.
			list.add(new CityListEntity(jarr.optJSONObject(i)));
		}
		cityList = list;
	}
	public void setMarea(MareaEntity marea) {
		this.marea = marea;
	}

	public void setCityList(ArrayList<CityListEntity> cityList) {
		this.cityList = cityList;
	}

	public MareaEntity getMarea() {
		return marea;
	}

	public ArrayList<CityListEntity> getCityList() {
		return cityList;
	}

	public static class CityListEntity {
		private String name;
		private String code;
		/**
		 * areaId is kept as a String here but as an int in MareaEntity, so comparing the two needs
		 * a conversion.
		 */
		private String areaId;
		private int parentId;

		public CityListEntity(JSONObject jo) {
			name = jo.optString("name");
			code = jo.optString("code");
			parentId = jo.optInt("parentId");
			areaId = jo.optString("areaId");
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		public void setParentId(int parentId) {
			this.parentId = parentId;
		}

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public String getAreaId() {
			return areaId;
		}

		public int getParentId() {
			return parentId;
		}

	}

	public static class MareaEntity {
		private String name;
		private String code;
		private int areaId;
		private int parentId;

		/**
		 * A missing key becomes an empty string or 0 through the opt lookups; no field is
		 * validated.
		 */
		public MareaEntity(JSONObject jo) {
			name = jo.optString("name");
			code = jo.optString("code");
			parentId = jo.optInt("parentId");
			areaId = jo.optInt("areaId");
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setAreaId(int areaId) {
			this.areaId = areaId;
		}

		public void setParentId(int parentId) {
			this.parentId = parentId;
		}

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public int getAreaId() {
			return areaId;
		}

		public int getParentId() {
			return parentId;
		}

	}
}
