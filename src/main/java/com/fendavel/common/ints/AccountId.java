/*
 * Typed int id with shared constants NONE -1, ZERO 0 and MAX equal to Integer.MAX_VALUE;
 * deprecated constructor.
 */
package com.fendavel.common.ints;

public class AccountId extends AbstractInt<AccountId>
{
    public static final AccountId NONE = new AccountId(-1);
    public static final AccountId ZERO = new AccountId(0);
    public static final AccountId MAX = new AccountId(AbstractInt.MAX_VALUE);

    @Deprecated
    public AccountId(int value)
    {
        super(value);
    }
}
