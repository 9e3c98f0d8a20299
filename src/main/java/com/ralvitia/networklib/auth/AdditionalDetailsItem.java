/*
 * Immutable Gson/Serializable wrapper around one optional Information value under the JSON key
 * "information"; equality and hashing delegate to that value.
 */
package com.ralvitia.networklib.auth;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class AdditionalDetailsItem implements java.io.Serializable
{
	@SerializedName("information")
	private final Information information;

	public AdditionalDetailsItem()
	{
		// The no-arg constructor leaves information null, and such an item equals any other item
		// whose information is null.
		this(null);
	}

	public AdditionalDetailsItem(Information information)
	{
		this.information = information;
	}

	public final Information getInformation()
	{
		return this.information;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj instanceof AdditionalDetailsItem)
		{
			AdditionalDetailsItem other = (AdditionalDetailsItem)obj;
			return Objects.equals(this.information, other.information);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		Information information = this.information;
		// A null information hashes to 0, which agrees with equals, where two null values compare
		// equal.
		return information != null ? information.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		return "AdditionalDetailsItem(information=" + this.information + ")";
	}
}
