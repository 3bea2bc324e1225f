/*
 * Typed int id with NONE -1, ZERO 0 and MAX Integer.MAX_VALUE constants, created by a deprecated
 * constructor taking the raw int.
 */
package com.fendavel.common.ints;

public class FormulationsGroupDBId extends AbstractInt<FormulationsGroupDBId> {
   public static final FormulationsGroupDBId NONE = new FormulationsGroupDBId(-1);
   public static final FormulationsGroupDBId ZERO = new FormulationsGroupDBId(0);
   public static final FormulationsGroupDBId MAX  = new FormulationsGroupDBId(AbstractInt.MAX_VALUE);

   @Deprecated
   public FormulationsGroupDBId(int id) {
      super(id);
   }
}
