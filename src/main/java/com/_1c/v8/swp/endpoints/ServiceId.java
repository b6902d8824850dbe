/*
 * Value key that names a service by name and version. The constructor rejects null in either
 * field, so equals and hashCode never meet a null.
 */
package com._1c.v8.swp.endpoints;

public final class ServiceId
{
	private final String name; 
	private final String version;
	
	public ServiceId(String name, String version)
	{
		if (name == null)
			throw new IllegalArgumentException("name can`t be null");
		if (version == null)
			throw new IllegalArgumentException("version can`t be null");
		
		this.name = name;
		this.version = version;
	}
	
	public String toString()
	{
		return "[ name='" + this.name + "' version='" + this.version +"' ]";
	}
	
	public int hashCode()
	{
		// Combines both strings' hashes; equal ids have equal names and versions, so they always
		// get equal hashes.
		return this.name.hashCode() + 5 * this.version.hashCode();
	}
	
	public boolean equals(Object obj)
	{
		if (obj instanceof ServiceId)
		{
			ServiceId other = (ServiceId) obj;
			if (this.name.equals(other.name)
					&& this.version.equals(other.version))
				return true;
		}
		
		return false;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
}
