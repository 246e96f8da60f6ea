package de.renmeno.camping24.voting;

/**
 * Which sections of the search-criteria screen are open, for camping (1-7) and Stellplatz (1-6).
 * All start closed.
 */
public class SuchkriterienVO {
    public boolean campOpen1;
    public boolean campOpen2;
    public boolean campOpen3;
    public boolean campOpen4;
    public boolean campOpen5;
    public boolean campOpen6;
    public boolean campOpen7;
    public boolean stellOpen1;
    public boolean stellOpen2;
    public boolean stellOpen3;
    public boolean stellOpen4;
    public boolean stellOpen5;
    public boolean stellOpen6;
}
