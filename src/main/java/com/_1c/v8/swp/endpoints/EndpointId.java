/*
 * Immutable integer key for an endpoint. Equality, hash and ordering all use the int alone, so it
 * works as a key in both hash and sorted maps.
 */
package com._1c.v8.swp.endpoints;

public final class EndpointId 
		implements Comparable<EndpointId>
{
	private final int id;
	
	public EndpointId(int id)
	{
		this.id = id;
	}
	
	public int hashCode()
	{
		return this.id;
	}
	
	public boolean equals(Object obj)
	{
		if (obj instanceof EndpointId)
		{
			EndpointId ep = (EndpointId) obj;
			if (this.id == ep.id)
				return true;
		}
		
		return false;
	}
	
	public String toString()
	{
		// Prints hex with no prefix or padding; for example, id 255 prints as ff.
		return Integer.toHexString(this.id);
	}
	
	public int compareTo(EndpointId ep)
	{
		return (this.id < ep.id) ? -1 : ((this.id == ep.id) ? 0 : 1);
	}
	
	public int toInteger()
	{
		return this.id;
	}
}
