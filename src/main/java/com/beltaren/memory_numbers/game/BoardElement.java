/*
 * Holds one numbered cell of the number board: its column, row, value, a status from hidden
 * through gone, and an asterisk flag. Status changes go through the element methods, and hiding or
 * removing a cell also clears the asterisk.
 */
package com.beltaren.memory_numbers.game;

public class BoardElement implements Comparable {

    public enum Status{
        hide,
        showed,
        fail,
        rescue,
        gone
    }

    int row;
    int column;
    int value;

    boolean asterisc;

    private Status status = Status.hide;


    public BoardElement(int column, int row, int value) {
        this.value = value;
        this.row = row;
        this.column = column;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Sorts by value in ascending order, with negative values placed after every non-negative one;
     * for example 3 comes before 7, and 7 before -1. Two negatives compare as 1 both ways. A
     * non-BoardElement argument gives 0 when this value is non-negative.
     */
    @Override
    public int compareTo(Object another) {
        if(this.value<0){
            return 1;
        }else if(another instanceof BoardElement){
            if(((BoardElement)another).getValue()<0) {
                return -1;
            }else {
                return this.value - ((BoardElement) another).getValue();
            }
        }
        return 0;
    }

    public void hideElement() {
        this.status = Status.hide;
        setAsterisc(false);
    }

    public void goneElement() {
        this.status = Status.gone;
        setAsterisc(false);
    }

    public void failElement(){
        this.status = Status.fail;
    }

    public void showElement(){
        this.status = Status.showed;
    }

    public void rescueElement(){
        this.status = Status.rescue;
    }

    public boolean isShowed(){
        return status.equals(Status.showed);
    }

    public boolean isFailed() {
        return status.equals(Status.fail);
    }

    public boolean isRescued() {
        return status.equals(Status.rescue);
    }

    public Status getStatus(){
        return status;
    }

    public boolean isAsterisc() {
        return asterisc;
    }

    public void setAsterisc(boolean asterisc) {
        this.asterisc = asterisc;
    }
}
