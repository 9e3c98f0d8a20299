/*
 * Immutable Gson/Serializable holder of two optional strings, isDepartmentUser and
 * departmentDetail, compared and hashed by value.
 */
package com.ralvitia.networklib.auth;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class Information implements java.io.Serializable
{
	@SerializedName("isDepartmentUser")
	private final String isDepartmentUser;

	@SerializedName("departmentDetail")
	private final String departmentDetail;

	public Information()
	{
		// Both fields are null, and such instances compare equal to one another.
		this(null, null);
	}

	public Information(String isDepartmentUser, String departmentDetail)
	{
		this.isDepartmentUser = isDepartmentUser;
		this.departmentDetail = departmentDetail;
	}

	public final String getDepartmentDetail()
	{
		return this.departmentDetail;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj instanceof Information)
		{
			return Objects.equals(this.isDepartmentUser, ((Information)obj).isDepartmentUser) && Objects.equals(this.departmentDetail, ((Information)obj).departmentDetail);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		String isDepartmentUser = this.isDepartmentUser;
		int result = (isDepartmentUser != null ? isDepartmentUser.hashCode() : 0) * 31;
		String departmentDetail = this.departmentDetail;
		// The hash is 31 times the first field's hash plus the second field's hash, with null
		// counted as 0; for example, two null fields give 0.
		return result + (departmentDetail != null ? departmentDetail.hashCode() : 0);
	}

	@Override
	public String toString()
	{
		return "Information(isDepartmentUser=" + this.isDepartmentUser + ", departmentDetail=" + this.departmentDetail + ")";
	}
}
