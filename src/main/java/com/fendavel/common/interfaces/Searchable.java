package com.fendavel.common.interfaces;

//This interface does not have to define any methods
public interface Searchable
{
}
